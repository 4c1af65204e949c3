/*
 * Binds content items into list rows: each row is created from the item layout, then its poster
 * loads asynchronously into the image view and its title is set as text.
 */
package com.lanberel.sh2g73sd;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class DataAdapter extends BaseQuickAdapter<ViewBean.DataBean.ContentBean, QuickViewHolder> {

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new QuickViewHolder(R.layout.recycler_item_data, viewGroup);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ViewBean.DataBean.ContentBean item) {
        // A null item returns early, so a recycled row keeps whatever its previous binding showed.
        if (item == null) return;

        // The poster path is appended to a constant base to form the URL; the image is
        // center-cropped first and then rounded with a 30-pixel radius, so the corners follow the
        // cropped shape.
        Glide.with(holder.itemView)
                .load("https://cdn.example/" + item.poster)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30))))
                .into((ImageView) holder.getView(R.id.iv_img));

        holder.setText(R.id.tv_name, item.title);
    }
}
