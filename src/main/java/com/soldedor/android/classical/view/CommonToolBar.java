package com.soldedor.android.classical.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * Toolbar with a back arrow and a title centred over the whole bar. The back arrow finishes the
 * activity that holds the toolbar.
 */
public class CommonToolBar extends Toolbar {
    private TextView mTitleView;

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureTitleView();
        if (getNavigationIcon() == null) {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        }
        setContentInsetStartWithNavigation(0);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The title view may be asked for while the superclass constructor runs (a title attribute),
     * before this class's fields are set, so it is created on first use.
     */
    private TextView ensureTitleView() {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setId(R.id.common_toolbar_title);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setTextColor(Color.parseColor("#333333"));
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(mTitleView, lp);
        }
        return mTitleView;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        ensureTitleView().setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return mTitleView == null ? null : mTitleView.getText();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
