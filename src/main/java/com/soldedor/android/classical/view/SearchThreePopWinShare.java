package com.soldedor.android.classical.view;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.index.IndexDisplayBean;

import java.util.List;

/**
 * Index popup of the search page with 3 icon slots (ll_1 to ll_3), filled with the index
 * entries in order.
 */
public class SearchThreePopWinShare extends BasePopWinShare {

    public SearchThreePopWinShare(Activity activity, View.OnClickListener listener, int width, int height, List<IndexDisplayBean> list) {
        super(activity, R.layout.pop_search_three, width, height);
        bindIndexSlots(listener, list, R.id.ll_1, R.id.ll_2, R.id.ll_3);
    }
}
