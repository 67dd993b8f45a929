/*
 * Shows each item's index text in a row and highlights the one row whose position equals
 * selectItem.
 */
package com.soldedor.android.classical.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.soldedor.android.classical.dao.http.entity.SearchWordResultIndexEntity;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.List;

public class SearchWordIndexAdapter extends MyBaseAdapter<SearchWordResultIndexEntity.ItemsBean> {

    private View mRootView;
    private TextView mIndexTv;

    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public SearchWordIndexAdapter(Context context, List<SearchWordResultIndexEntity.ItemsBean> itemsBeans, int layoutId) {
        super(context, itemsBeans, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SearchWordResultIndexEntity.ItemsBean bean, int position) {

        mRootView = holder.findViewById(R.id.rl_index);
        mIndexTv = (TextView) holder.findViewById(R.id.index_tv);

        mIndexTv.setText(bean.getIndex());

        // Both branches set selected, pressed and text color, so a recycled row never keeps
        // another row's highlight.
        if (selectItem == position) {
            mRootView.setSelected(true);
            mRootView.setPressed(true);
            mIndexTv.setTextColor(mContext.getResources().getColor(R.color.dict_common_selected_color));
        } else {
            mRootView.setSelected(false);
            mRootView.setPressed(false);
            mIndexTv.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Only stores the position; rows change their highlight when they are next bound.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
