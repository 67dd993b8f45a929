/*
 * Looks up the views of an inflated HomeFragment layout by id, casts each to its field's type and
 * stores it on the target fragment. Four of those views also get debounced click listeners that
 * call the fragment's handler methods. The constructor must run on the UI thread after the layout
 * exists. unbind then nulls every field, detaches the four listeners and drops the target, so a
 * second unbind call throws.
 */
package com.soldedor.android.classical.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.home.view.RecommendView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
	/**
	 * The fragment being bound; unbind sets it to null, and its guard uses that null to detect a
	 * repeated call.
	 */
	protected T target;

	/**
	 * These four views are kept here so unbind can still reach them after the fragment's fields
	 * are nulled, to remove their click listeners.
	 */
	private View ivHomeCameraView;
	private View ivHomeUcView;
	private View ivHomeVoiceView;
	private View enterSearchView;

	@UiThread
	public HomeFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted text names the field in that error.
		target.mRlHomeSearch = Utils.findRequiredViewAsType(source, R.id.rl_home_search, "field 'mRlHomeSearch'", RelativeLayout.class);
		target.mIvHomeTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_title, "field 'mIvHomeTitle'", ImageView.class);
		target.mRlHomeTop = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'mRlHomeTop'", RelativeLayout.class);
		target.mViewCameraDivider = Utils.findRequiredView(source, R.id.view_home_camera_divider, "field 'mViewCameraDivider'");
		// Found as a plain View first because the same view feeds both a field and a click method,
		// and the description names both for the error message.
		View view = Utils.findRequiredView(source, R.id.iv_home_camera, "field 'mIvHomeCamera' and method 'clickCmaera'");
		target.mIvHomeCamera = Utils.castView(view, R.id.iv_home_camera, "field 'mIvHomeCamera'", ImageView.class);
		ivHomeCameraView = view;
		// A debouncing listener is used so rapid repeat taps do not call the handler several times
		// in a row.
		view.setOnClickListener(new DebouncingOnClickListener() {
			{
				// Never true; only keeps a reference to Hack
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View v) {
				target.clickCmaera();
			}
		});
		target.mIndexWrapView = Utils.findRequiredViewAsType(source, R.id.indexWrapView, "field 'mIndexWrapView'", IndexWrapView.class);
		target.mRlHomeRecommend = Utils.findRequiredViewAsType(source, R.id.rl_home_recommend, "field 'mRlHomeRecommend'", RelativeLayout.class);
		target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommendView, "field 'mRecommendView'", RecommendView.class);
		target.mIvHomeTopBg = Utils.findRequiredViewAsType(source, R.id.iv_home_top_bg, "field 'mIvHomeTopBg'", ImageView.class);
		target.mLlHomeSearchRight = Utils.findRequiredView(source, R.id.ll_home_search_right, "field 'mLlHomeSearchRight'");
		// The local view variable is reused for each clickable view; its value is saved to the
		// matching private field before being overwritten.
		view = Utils.findRequiredView(source, R.id.iv_home_uc, "field 'mIvHomeUC' and method 'clickSetting'");
		target.mIvHomeUC = Utils.castView(view, R.id.iv_home_uc, "field 'mIvHomeUC'", ImageView.class);
		ivHomeUcView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View v) {
				target.clickSetting();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_home_voice, "field 'mIvHomeVoice' and method 'clickVoice'");
		target.mIvHomeVoice = Utils.castView(view, R.id.iv_home_voice, "field 'mIvHomeVoice'", ImageView.class);
		ivHomeVoiceView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View v) {
				target.clickVoice();
			}
		});
		view = Utils.findRequiredView(source, R.id.enter_search, "field 'mEnterSearch' and method 'clickEnterSearch'");
		target.mEnterSearch = Utils.castView(view, R.id.enter_search, "field 'mEnterSearch'", TextView.class);
		enterSearchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View v) {
				target.clickEnterSearch();
			}
		});
		target.mIvHomeUcDot = Utils.findRequiredViewAsType(source, R.id.iv_home_uc_update, "field 'mIvHomeUcDot'", ImageView.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Fails fast on a second call, because the end of this method leaves target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRlHomeSearch = null;
		target.mIvHomeTitle = null;
		target.mRlHomeTop = null;
		target.mViewCameraDivider = null;
		target.mIvHomeCamera = null;
		target.mIndexWrapView = null;
		target.mRlHomeRecommend = null;
		target.mRecommendView = null;
		target.mIvHomeTopBg = null;
		target.mLlHomeSearchRight = null;
		target.mIvHomeUC = null;
		target.mIvHomeVoice = null;
		target.mEnterSearch = null;
		target.mIvHomeUcDot = null;

		// This works after the fields above are nulled only because the private fields still hold
		// the views.
		ivHomeCameraView.setOnClickListener(null);
		ivHomeCameraView = null;
		ivHomeUcView.setOnClickListener(null);
		ivHomeUcView = null;
		ivHomeVoiceView.setOnClickListener(null);
		ivHomeVoiceView = null;
		enterSearchView.setOnClickListener(null);
		enterSearchView = null;

		this.target = null;
	}
}
