/*
 * Looks up five views in a fragment's root view by resource id and stores them in that fragment's
 * fields, then clears those fields again on unbind. The constructor must run before unbind. Unbind
 * may run only once, because it drops its target reference and a second call throws.
 */
package com.soldedor.android.classical.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class AppendixFragment_ViewBinding<T extends AppendixFragment> implements Unbinder {
	protected T target;

	@UiThread
	public AppendixFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is absent or the view has another class, so a
		// layout that drifts from these fields fails at bind time rather than later.
		target.ll_loading = Utils
				.findRequiredViewAsType(source, R.id.common_loading, "field 'll_loading'", LinearLayout.class);
		target.ll_retry = Utils
				.findRequiredViewAsType(source, R.id.common_load_fail, "field 'll_retry'", LinearLayout.class);
		target.srl_refresh = Utils
				.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
		target.ll_appendix_content = Utils.findRequiredView(source, R.id.ll_appendix_content, "field 'll_appendix_content'");
		target.mRecyclerViewiew = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerViewiew'", RecyclerView.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, and throwing here makes a double unbind visible
		// instead of silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_loading = null;
		target.ll_retry = null;
		target.srl_refresh = null;
		target.ll_appendix_content = null;
		target.mRecyclerViewiew = null;

		this.target = null;
	}
}
