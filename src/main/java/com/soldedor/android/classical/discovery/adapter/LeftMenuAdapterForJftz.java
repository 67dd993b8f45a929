/*
 * Labels each entry of this column by its title; grouping and views come from LetterMenuAdapter.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;

import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;

import java.util.List;

/**
 * Catalogue drawer of the "简繁体字" column: letter groups, each listing its entries.
 */
public class LeftMenuAdapterForJftz extends LetterMenuAdapter<LearnInfoForTraditional.ItemsBeanX.ItemsBean> {
    public LeftMenuAdapterForJftz(Context context, List<String> groups, List<List<LearnInfoForTraditional.ItemsBeanX.ItemsBean>> children, int groupLayout, int childLayout) {
        super(context, groups, children, groupLayout, childLayout);
    }

    /**
     * May return null when an entry has no title.
     */
    @Override
    protected String label(LearnInfoForTraditional.ItemsBeanX.ItemsBean item) {
        return item.getTitle();
    }
}
