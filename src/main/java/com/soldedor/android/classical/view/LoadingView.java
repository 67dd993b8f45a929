/*
 * Loading indicator that chooses between a frame-animation ImageView and a custom spinner view,
 * both inflated from one layout. The choice is made once in init from ConfigProperty.getDictId:
 * the two listed dictionary ids get the frame animation, started at once, and every other id gets
 * the spinner. The animation is stopped when the view leaves the window.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;

/**
 * 有些词典需要做特殊的Loading转圈
 */
public class LoadingView extends RelativeLayout {
    private com.soldedor.android.classical.view.loadingview.LoadingView mLoadingView;
    private ImageView mIvAnimation;
    private AnimationDrawable mAnimation;
    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dict_common_loading_view, this);
        mLoadingView = (com.soldedor.android.classical.view.loadingview.LoadingView) view.findViewById(R.id.loading);
        mIvAnimation = (ImageView) view.findViewById(R.id.iv_animation);
        if (DictionarySource.NEW_STUDENT_DICTIONARY.getDictId() == ConfigProperty.getDictId() || DictionarySource.NEW_PUPIL_DICTIONARY.getDictId() == ConfigProperty.getDictId()) {//这两部词典使用帧动画
            mLoadingView.setVisibility(GONE);
            mIvAnimation.setVisibility(VISIBLE);
            mIvAnimation.setBackgroundResource(R.drawable.dict_loading_view_animation);
            // The background must be the AnimationDrawable declared in the resource; it is kept so
            // onDetachedFromWindow can stop it.
            mAnimation = (AnimationDrawable) mIvAnimation.getBackground();
            mAnimation.start();
        } else {
            mIvAnimation.setVisibility(GONE);
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // mAnimation stays null in the spinner branch, hence the null check.
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
    }
}
