/*
 * Binds and releases the view fields of the copy-to-query settings screen. The constructor finds
 * seven views by ID under the root, checks each type and writes it into the target; unbind clears
 * the same fields. After unbind the target must not use these views.
 */
package com.soldedor.android.classical.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class Copy2querySettingActivity_ViewBinding<T extends Copy2querySettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public Copy2querySettingActivity_ViewBinding(T target, View source) {if (Boolean.FALSE) System.out.println(Hack.class);
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CommonToolBar.class);
    target.mSwitchEnableCopy2query = Utils.findRequiredViewAsType(source, R.id.switch_enable_copy2query, "field 'mSwitchEnableCopy2query'", SwitchCompat.class);
    target.mLlDisplayResult = Utils.findRequiredViewAsType(source, R.id.ll_display_result, "field 'mLlDisplayResult'", LinearLayout.class);
    // The resource ID is spelled "swich" as declared in R. Renaming it on only one side would
    // break the lookup.
    target.mSwitchDisplayResult = Utils.findRequiredViewAsType(source, R.id.swich_display_result, "field 'mSwitchDisplayResult'", SwitchCompat.class);
    target.mRlPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'mRlPermission'", RelativeLayout.class);
    // A missing ID or a wrong view type makes ButterKnife throw, with the quoted field name in its
    // message.
    target.mTvPermissionSetting = Utils.findRequiredViewAsType(source, R.id.tv_permission_setting, "field 'mTvPermissionSetting'", TextView.class);
    target.mTvPermissionWarning = Utils.findRequiredViewAsType(source, R.id.tv_permission_warning, "field 'mTvPermissionWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSwitchEnableCopy2query = null;
    target.mLlDisplayResult = null;
    target.mSwitchDisplayResult = null;
    target.mRlPermission = null;
    target.mTvPermissionSetting = null;
    target.mTvPermissionWarning = null;

    // Setting target to null here marks the binding as cleared for the check above.
    this.target = null;
  }
}
