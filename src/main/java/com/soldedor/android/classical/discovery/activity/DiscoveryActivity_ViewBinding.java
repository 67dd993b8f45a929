/*
 * Connects DiscoveryActivity to its layout: the constructor finds the grid, the list and the
 * "more" row by id and stores them in the activity's fields, failing with a message that names the
 * field if a view is missing. unbind clears those fields.
 */
package com.soldedor.android.classical.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.NoScrollGridView;
import com.soldedor.android.classical.view.NoScrollListview;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class DiscoveryActivity_ViewBinding<T extends DiscoveryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoveryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", NoScrollGridView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", NoScrollListview.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    if (Boolean.FALSE) {
    	System.out.println(Hack.class);
    }
  }

  /**
   * Nulls the view fields so the activity no longer holds its views. A second call throws, because
   * target has already been cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mListView = null;
    target.mLlMore = null;

    this.target = null;
  }
}
