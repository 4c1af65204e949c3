/*
 * Shows VR entries loaded from bundled JSON assets in a two-column grid and opens the tapped entry
 * in VRActivity. onCreateView creates the DataAdapter and its click listener, and onResume calls
 * initData. initData reads nine asset files on an IO thread, parses each into a ViewBean, joins
 * their content lists in a fixed order and submits the result to the adapter. Because initData and
 * onSuccess both return early once the adapter has items, coming back to this fragment does not
 * load the list again.
 */
package com.lanberel.sh2g73sd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.ArrayList;

public class VRFragment extends Fragment {

    private DataAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_vr, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(getAdapter());
        return view;
    }

    /**
     * Creates a new adapter each time the view is created and stores it in mAdapter, which
     * initData reads. onCreateView therefore has to have run before onResume calls initData.
     */
    private RecyclerView.Adapter getAdapter() {
        mAdapter = new DataAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item is ignored. Otherwise its title and url become the extras of VRActivity.
            ViewBean.DataBean.ContentBean contentBean = adapter.getItem(position);
            if (contentBean == null) {
                return;
            }
            VRActivity.startActivity(getContext(), contentBean.title, contentBean.url);
        });
        return mAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Skips loading when the list is already filled, for example when onResume runs again
        // after the user returns from VRActivity.
        if (mAdapter.getItemCount() > 0){
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<ArrayList<ViewBean.DataBean.ContentBean>>() {
            @Override
            public ArrayList<ViewBean.DataBean.ContentBean> doInBackground() throws Throwable {
                // All parsing runs on the IO thread. Each file must parse to an object whose data
                // and content are present, because the addAll calls below read them directly.
                String data1 = ResourceUtils.readAssets2String("vr1.json");
                String data2 = ResourceUtils.readAssets2String("vr2.json");
                String data3 = ResourceUtils.readAssets2String("vr3.json");
                String data4 = ResourceUtils.readAssets2String("vr4.json");
                String data5 = ResourceUtils.readAssets2String("vr5.json");
                String data6 = ResourceUtils.readAssets2String("vr6.json");
                String data7 = ResourceUtils.readAssets2String("vr7.json");
                String data8 = ResourceUtils.readAssets2String("vr8.json");
                String data9 = ResourceUtils.readAssets2String("vr9.json");

                ViewBean viewBean1 = GsonUtils.fromJson(data1, ViewBean.class);
                ViewBean viewBean2 = GsonUtils.fromJson(data2, ViewBean.class);
                ViewBean viewBean3 = GsonUtils.fromJson(data3, ViewBean.class);
                ViewBean viewBean4 = GsonUtils.fromJson(data4, ViewBean.class);
                ViewBean viewBean5 = GsonUtils.fromJson(data5, ViewBean.class);
                ViewBean viewBean6 = GsonUtils.fromJson(data6, ViewBean.class);
                ViewBean viewBean7 = GsonUtils.fromJson(data7, ViewBean.class);
                ViewBean viewBean8 = GsonUtils.fromJson(data8, ViewBean.class);
                ViewBean viewBean9 = GsonUtils.fromJson(data9, ViewBean.class);

                // The order of these calls is the order the tiles appear: files 2, 8, 3, 4, 1, 5,
                // 9, 6, 7, not their numeric order.
                ArrayList<ViewBean.DataBean.ContentBean> list = new ArrayList<>();
                list.addAll(viewBean2.data.content);
                list.addAll(viewBean8.data.content);

                list.addAll(viewBean3.data.content);
                list.addAll(viewBean4.data.content);

                list.addAll(viewBean1.data.content);
                list.addAll(viewBean5.data.content);

                list.addAll(viewBean9.data.content);
                list.addAll(viewBean6.data.content);
                list.addAll(viewBean7.data.content);

                return list;
            }

            @Override
            public void onSuccess(ArrayList<ViewBean.DataBean.ContentBean> result) {
                // Checked again because two onResume calls can each start a task before either one
                // finishes. The first result to arrive is shown and any later one is dropped.
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    return;
                }
                if (mAdapter != null) {
                    mAdapter.submitList(result);
                }
            }
        });
    }
}
