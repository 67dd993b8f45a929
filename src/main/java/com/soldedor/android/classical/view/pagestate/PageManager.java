package com.soldedor.android.classical.view.pagestate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * Puts a container of an activity into a frame together with a loading, a retry and an empty
 * view, and shows exactly one of the four. The state views are created at once, so their ids
 * (tv_msg_no_result of the empty view, for one) can be looked up right after generate.
 */
public class PageManager {

    public interface OnRetryListener {
        void onRetry();
    }

    private final View mContentView;
    private final FrameLayout mFrame;
    private final View mLoadingView;
    private final View mRetryView;
    private final View mEmptyView;
    private final OnRetryListener mRetryListener;

    private PageManager(View content, OnRetryListener listener) {
        mContentView = content;
        mRetryListener = listener;
        ViewGroup parent = (ViewGroup) content.getParent();
        mFrame = new FrameLayout(content.getContext());
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        parent.removeView(content);
        // The frame takes the container's place, layout params and id, so layout rules that
        // name the container still hold.
        mFrame.setId(content.getId());
        parent.addView(mFrame, index, lp);
        mFrame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        mLoadingView = inflater.inflate(R.layout.view_page_loading, mFrame, false);
        mRetryView = inflater.inflate(R.layout.view_page_retry, mFrame, false);
        mEmptyView = inflater.inflate(R.layout.view_page_empty, mFrame, false);
        mFrame.addView(mLoadingView);
        mFrame.addView(mRetryView);
        mFrame.addView(mEmptyView);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    showLoading();
                    mRetryListener.onRetry();
                }
            }
        });
        showContent();
    }

    /**
     * @param containerId id of the view whose content the states replace
     * @param listener    called when the retry view is tapped; may be null
     */
    public static PageManager generate(Activity activity, int containerId, OnRetryListener listener) {
        return new PageManager(activity.findViewById(containerId), listener);
    }

    private void show(View visible) {
        mContentView.setVisibility(visible == mContentView ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(visible == mLoadingView ? View.VISIBLE : View.GONE);
        mRetryView.setVisibility(visible == mRetryView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(visible == mEmptyView ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContentView);
    }

    public void showRetry() {
        show(mRetryView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }
}
