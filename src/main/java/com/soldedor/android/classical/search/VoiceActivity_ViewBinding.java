/*
 * Attaches the views of a voice search layout to fields of the target activity and sends clicks on
 * the close row to the target's onClick. The constructor finds each required view in the source
 * view, checks its type and stores it on the target. The close view is also kept here so that
 * unbind can detach its listener. unbind nulls every bound field, removes that listener and drops
 * the target, so it works only once.
 */
package com.soldedor.android.classical.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoiceActivity_ViewBinding<T extends VoiceActivity> implements Unbinder {
	/**
	 * Stays set until unbind; null means the bindings are already cleared.
	 */
	protected T target;

	/**
	 * Kept here because unbind must remove this view's click listener after the matching target
	 * field has been nulled.
	 */
	private View viewLlClose;

	@UiThread
	public VoiceActivity_ViewBinding(final T target, View source) {
		this.target = target;
		View view;
		// Throws if the id is not in the layout; the description string names the field and method
		// for that error message.
		view = Utils.findRequiredView(source, R.id.ll_close, "field 'mLlClose' and method 'onClick'");
		target.mLlClose = Utils.castView(view, R.id.ll_close, "field 'mLlClose'", LinearLayout.class);
		viewLlClose = view;
		// Butter Knife's debouncing listener filters out rapid repeat taps and forwards the rest
		// to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Combines lookup and cast, so a view of the wrong type fails here rather than later in
		// the activity.
		target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
		target.mIvWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'mIvWave'", ImageView.class);
		target.mLvHotWord = Utils.findRequiredViewAsType(source, R.id.lv_hot_word, "field 'mLvHotWord'", ListView.class);
		target.mTvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTopTip'", TextView.class);
		target.mTvTalkStateTip = Utils.findRequiredViewAsType(source, R.id.tv_talk_state, "field 'mTvTalkStateTip'", TextView.class);
		target.mTvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'mTvBottomTip'", TextView.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind, or one after the target was dropped, fails here instead of touching
		// null views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLlClose = null;
		target.mIvVoice = null;
		target.mIvWave = null;
		target.mLvHotWord = null;
		target.mTvTopTip = null;
		target.mTvTalkStateTip = null;
		target.mTvBottomTip = null;

		// Removing the listener drops the view's reference, through the anonymous class, to the
		// old target.
		viewLlClose.setOnClickListener(null);
		viewLlClose = null;

		this.target = null;
	}
}
