/*
 * Binds and releases the view fields of the image appendix screen. The constructor looks up each
 * view by ID under the given root and writes it into the target's fields; unbind sets those fields
 * back to null. The target may use its bound views only after the constructor has run.
 */
package com.soldedor.android.classical.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.android.sdp.common.photoviewpager.view.SubsamplingScaleImageView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class CommonImageAppendixActivity_ViewBinding<T extends CommonImageAppendixActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonImageAppendixActivity_ViewBinding(T target, View source) {if (Boolean.FALSE) System.out.println(Hack.class);
    this.target = target;

    // If the ID is missing or the view has another type, ButterKnife throws. Its message uses the
    // quoted field name.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToobar'", CommonToolBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mIvAppendix = Utils.findRequiredViewAsType(source, R.id.iv_appendix, "field 'mIvAppendix'", SubsamplingScaleImageView.class);
    // These two are plain Views, so no type is checked.
    target.mLoadingView = Utils.findRequiredView(source, R.id.common_loading, "field 'mLoadingView'");
    target.mLoadFailView = Utils.findRequiredView(source, R.id.common_load_fail, "field 'mLoadFailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mTitleTv = null;
    target.mIvAppendix = null;
    target.mLoadingView = null;
    target.mLoadFailView = null;

    this.target = null;
  }
}
