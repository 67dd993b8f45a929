/*
 * Wires HintActivity's view fields to the views found by id in source, and attaches debounced
 * click listeners: the back arrow calls back() and the sort label calls onClick. A lookup fails
 * with the quoted field name if its id is missing or the view has the wrong type. unbind reverses
 * all of this: it nulls every field, detaches both listeners and drops the target, so a second
 * call throws.
 */
package com.soldedor.android.classical.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class HintActivity_ViewBinding<T extends HintActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on this view.
   */
  private View ivBackView;

  private View tvHintSortView;

  @UiThread
  public HintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lvHint = Utils.findRequiredViewAsType(source, R.id.lv_hint, "field 'lvHint'", ListView.class);
    // Found first as a plain View so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mIvHeadTitle = Utils.findRequiredViewAsType(source, R.id.iv_head_title, "field 'mIvHeadTitle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hint_sort, "field 'tvHintSort' and method 'onClick'");
    target.tvHintSort = Utils.castView(view, R.id.tv_hint_sort, "field 'tvHintSort'", TextView.class);
    tvHintSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rtNull = Utils.findRequiredViewAsType(source, R.id.rt_null, "field 'rtNull'", RelativeLayout.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.rl_retry = Utils.findRequiredViewAsType(source, R.id.rl_retry, "field 'rl_retry'", RelativeLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvHint = null;
    target.ivBack = null;
    target.mIvHeadTitle = null;
    target.tvHintSort = null;
    target.rtNull = null;
    target.rl_loading = null;
    target.rl_retry = null;
    target.srl_refresh = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvHintSortView.setOnClickListener(null);
    tvHintSortView = null;

    this.target = null;
  }
}
