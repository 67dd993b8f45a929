/*
 * Binds the single text view of a hint row holder to its field from the row view, and clears it
 * again on unbind. The target reference is dropped after the first unbind, so a second call
 * throws.
 */
package com.soldedor.android.classical.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class HintActivity$ViewHolder_ViewBinding<T extends HintActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HintActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name in its message if the row layout lacks this id
    // or the view is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
