package com.soldedor.android.classical.view;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * "More" menu of a detail page: feedback and back to home.
 */
public class DetailPopWinShare extends BasePopWinShare {

    public DetailPopWinShare(Activity activity, View.OnClickListener listener, int width, int height) {
        super(activity, R.layout.pop_detail, width, height);
        mMainView.findViewById(R.id.ll_feedback).setOnClickListener(listener);
        mMainView.findViewById(R.id.ll_back_to_home).setOnClickListener(listener);
    }
}
