/*
 * Labels each entry of this column by its word; grouping and views come from LetterMenuAdapter.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;

import com.soldedor.android.classical.dao.model.LearnInfoForAncient;

import java.util.List;

/**
 * Catalogue drawer of the "古文字演变" column: letter groups, each listing its entries.
 */
public class LeftMenuAdapterForGwz extends LetterMenuAdapter<LearnInfoForAncient.ItemsBeanX.ItemsBean> {
    public LeftMenuAdapterForGwz(Context context, List<String> groups, List<List<LearnInfoForAncient.ItemsBeanX.ItemsBean>> children, int groupLayout, int childLayout) {
        super(context, groups, children, groupLayout, childLayout);
    }

    /**
     * May return null when an entry has no word.
     */
    @Override
    protected String label(LearnInfoForAncient.ItemsBeanX.ItemsBean item) {
        return item.getWord();
    }
}
