/*
 * Builds the settings screen: rows open the user agreement or privacy policy page or the feedback
 * dialog, the record row needs two quick taps to open an external lookup page, and the version
 * name is shown.
 */
package com.lanberel.sh2g73sd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public class SettingsFragment extends Fragment {
    /**
     * Time in milliseconds of the last unpaired record-row tap; 0 means none is pending.
     */
    private long lastTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            PrivacyPolicyActivity.startActivity(getContext(), 0);
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> {
            PrivacyPolicyActivity.startActivity(getContext(), 1);
        });
        view.findViewById(R.id.tv_feedback).setOnClickListener(v -> {
            FeedbackDialog dialog = new FeedbackDialog(getContext());
            dialog.show();
        });

        TextView tvRecord = view.findViewById(R.id.tv_record);
        tvRecord.setText("备案号：鄂ICP备2025099753号-2A");
        // A first tap only shows a hint toast; a second tap within a second opens a chooser for
        // the lookup page.
        tvRecord.setOnClickListener(v -> {
            if (doubleClick()) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(Intent.createChooser(intent, ""));
            } else {
                ToastUtils.showLong("再点一次将跳转至备案系统，\n您可在备案系统查询备案号。");
            }
        });

        TextView tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText("APP版本：" + AppUtils.getAppVersionName());
    }

    /**
     * True when this tap comes under 1000 ms after the previous unpaired one. Taps at 5000 and
     * 5600 give 600, so true, and lastTime resets to 0 so a third tap starts a new pair; taps at
     * 5000 and 6200 give 1200, so false with 6200 as the new start.
     */
    private boolean doubleClick() {
        boolean doubleClick = false;
        long currTime = System.currentTimeMillis();
        if (currTime - lastTime < 1000) {
            lastTime = 0;
            doubleClick = true;
        } else {
            lastTime = currTime;
        }
        return doubleClick;
    }
}
