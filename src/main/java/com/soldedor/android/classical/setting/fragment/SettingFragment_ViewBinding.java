/*
 * Binds the views of a settings screen layout onto fields of the target fragment and connects
 * seven clickable rows to the fragment's handler methods. The constructor looks up each required
 * view by id under the given root, casts it to the field's type and stores it in the target. For
 * each of the seven rows it also keeps the view in a private field and installs a debouncing click
 * listener that calls the matching target method. unbind() reverses all of this once: it nulls
 * every target field, detaches the seven listeners and drops the target.
 */
package com.soldedor.android.classical.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The target's fields are assigned directly from here, so they must be visible to this class; T is
 * any SettingFragment subtype whose layout holds every id looked up below.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind(); a null value marks this binding as already cleared.
     */
    protected T target;

    /**
     * These keep the clickable row views apart from the target's fields, because unbind() nulls
     * the target fields first and still needs these views afterwards to remove their listeners.
     */
    private View mRlHeadView;
    private View mRlCollectView;
    private View mRlActivateView;
    private View mRlDownloadView;
    private View mRlFeedBackView;
    private View mRlSettingsView;
    private View mRlProductView;

    @UiThread
    public SettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception when the id is not under source. The
        // description string, naming both the field and the method, is what appears in that error.
        view = Utils.findRequiredView(source, R.id.rt_setting_head, "field 'mRlHead' and method 'startPersonal'");
        // castView fails, again using the description, if the found view is not a RelativeLayout,
        // so a layout change of this row's type breaks binding here.
        target.mRlHead = Utils.castView(view, R.id.rt_setting_head, "field 'mRlHead'", RelativeLayout.class);
        mRlHeadView = view;
        // The debouncing listener drops a click that arrives before its posted re-enable has run,
        // so a fast double tap calls startPersonal only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                // This uses the final constructor parameter rather than this.target, so the call
                // does not depend on the field that unbind() clears.
                target.startPersonal();
            }
        });
		// Views without click handlers are only looked up and cast, so no private field is kept
		// for them.
		target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		
		// Same pattern as the head row: look up, cast, remember the view for unbind(), then attach
		// a debounced handler.
		view = Utils.findRequiredView(source, R.id.rt_setting_collection, "field 'mRlCollect' and method 'startCollect'");
        target.mRlCollect = Utils.castView(view, R.id.rt_setting_collection, "field 'mRlCollect'", RelativeLayout.class);
        mRlCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startCollect();
            }
        });
		target.mIvCollectUpdate = Utils.findRequiredViewAsType(source, R.id.iv_collect_update, "field 'mIvCollectUpdate'", ImageView.class);
		
		view = Utils.findRequiredView(source, R.id.rt_setting_activate, "field 'mRlActivate' and method 'startPayActivate'");
        target.mRlActivate = Utils.castView(view, R.id.rt_setting_activate, "field 'mRlActivate'", RelativeLayout.class);
        mRlActivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startPayActivate();
            }
        });
		target.mTvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'mTvActivate'", TextView.class);
        
		view = Utils.findRequiredView(source, R.id.rt_setting_package, "field 'mRlDownload' and method 'startPackageDownload'");
        target.mRlDownload = Utils.castView(view, R.id.rt_setting_package, "field 'mRlDownload'", RelativeLayout.class);
        mRlDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startPackageDownload();
            }
        });
		target.mIvDownloadUpdate = Utils.findRequiredViewAsType(source, R.id.iv_download_update, "field 'mIvDownloadUpdate'", ImageView.class);
        
		view = Utils.findRequiredView(source, R.id.rt_setting_feedback, "field 'mRlFeedBack' and method 'startFeedBack'");
        target.mRlFeedBack = Utils.castView(view, R.id.rt_setting_feedback, "field 'mRlFeedBack'", RelativeLayout.class);
        mRlFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startFeedBack();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.rt_setting, "field 'mRlSettings' and method 'startSetting'");
        target.mRlSettings = Utils.castView(view, R.id.rt_setting, "field 'mRlSettings'", RelativeLayout.class);
        mRlSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startSetting();
            }
        });
		
		view = Utils.findRequiredView(source, R.id.rt_setting_product, "field 'mRlProduct' and method 'startSettingProduct'");
        target.mRlProduct = Utils.castView(view, R.id.rt_setting_product, "field 'mRlProduct'", RelativeLayout.class);
        mRlProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void doClick(View p0) {
                target.startSettingProduct();
            }
        });
		
        // No cast is applied to the dividers, so any view type with these ids is accepted.
        target.mDivider1 = Utils.findRequiredView(source, R.id.v_divider_1, "field 'mDivider1'");
        target.mDivider2 = Utils.findRequiredView(source, R.id.v_divider_2, "field 'mDivider2'");
        // A missing or wrongly typed view here still fails the whole constructor, even though
        // every row above bound without error.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingView'", LinearLayout.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", LinearLayout.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calling this a second time throws IllegalStateException instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled, so the fragment no longer references the
        // bound views.
        target.mRlHead = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mRlCollect = null;
        target.mIvCollectUpdate = null;
        target.mRlActivate = null;
        target.mTvActivate = null;
        target.mRlDownload = null;
        target.mIvDownloadUpdate = null;
        target.mRlFeedBack = null;
        target.mRlSettings = null;
        target.mRlProduct = null;
        target.mDivider1 = null;
        target.mDivider2 = null;
        target.mLoadingView = null;
        target.mCancelBtn = null;

        // Removing each listener releases the anonymous listener objects, which hold the target.
        mRlHeadView.setOnClickListener(null);
        mRlHeadView = null;
        mRlCollectView.setOnClickListener(null);
        mRlCollectView = null;
        mRlActivateView.setOnClickListener(null);
        mRlActivateView = null;
        mRlDownloadView.setOnClickListener(null);
        mRlDownloadView = null;
        mRlFeedBackView.setOnClickListener(null);
        mRlFeedBackView = null;
        mRlSettingsView.setOnClickListener(null);
        mRlSettingsView = null;
        mRlProductView.setOnClickListener(null);
        mRlProductView = null;

        // Cleared last, so a repeated call is caught by the null check at the top.
        this.target = null;
    }
}
