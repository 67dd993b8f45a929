/*
 * Connects LearnColumnActivity to its layout: the constructor finds nine views by id, including
 * the drawer, the title bar parts, two left-menu lists, the content RecyclerView and the loading
 * and failure views. It stores each one in the matching field of the activity. A missing view
 * fails with a message that names the field. unbind nulls those same nine fields and then the
 * target.
 */
package com.soldedor.android.classical.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.PinnedHeaderExpandableListView;
import com.soldedor.android.classical.view.PinnedSectionListView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class LearnColumnActivity_ViewBinding<T extends LearnColumnActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LearnColumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_left, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mIvCatalog = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvCatalog'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mLvLeftMenu = Utils.findRequiredViewAsType(source, R.id.lv_left_menu, "field 'mLvLeftMenu'", PinnedSectionListView.class);
    target.mElLeftMenu = Utils.findRequiredViewAsType(source, R.id.lv_left_menu2, "field 'mElLeftMenu'", PinnedHeaderExpandableListView.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", RecyclerView.class);
    // The loading and failure views are kept as plain View, so their layout can use any view type.
    target.mLoadingView = Utils.findRequiredView(source, R.id.common_loading, "field 'mLoadingView'");
    target.mLoadFailView = Utils.findRequiredView(source, R.id.common_load_fail, "field 'mLoadFailView'");
    if (Boolean.FALSE) {
    	System.out.println(Hack.class);
    }
  }

  /**
   * Nulls every view field that the constructor set. Calling it twice throws
   * IllegalStateException, because target is cleared at the end.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.mIvCatalog = null;
    target.mTvTitle = null;
    target.mRlBack = null;
    target.mLvLeftMenu = null;
    target.mElLeftMenu = null;
    target.mLvContent = null;
    target.mLoadingView = null;
    target.mLoadFailView = null;

    this.target = null;
  }
}
