/*
 * Fills the product list rows: MyBaseAdapter calls convert() with each item and a holder for the
 * row's views.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.dao.model.EduProducts;

import java.util.List;

/**
 * Rows of education products: icon, title and description.
 */
public class EduProductsAdapter extends MyBaseAdapter<EduProducts.ItemsBean> {

    public EduProductsAdapter(Context context, List<EduProducts.ItemsBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, EduProducts.ItemsBean item, int position) {
        ImageView icon = holder.findViewById(R.id.iv_icon);
        TextView title = holder.findViewById(R.id.tv_title);
        TextView description = holder.findViewById(R.id.tv_description);
        title.setText(item.getTitle());
        // Visibility is set in both branches because rows are reused; an empty description hides
        // its line instead of leaving a blank gap.
        if (TextUtils.isEmpty(item.getDescription())) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(item.getDescription());
            description.setVisibility(View.VISIBLE);
        }
        // Glide loads the icon asynchronously from the item's address into the image view; it is
        // only asked when an address is present.
        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(mContext).load(item.getIcon()).into(icon);
        }
    }
}
