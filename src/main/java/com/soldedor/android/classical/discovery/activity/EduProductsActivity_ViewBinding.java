/*
 * Binds the activity's views when the binding is created and releases them in unbind(); the
 * binding holds the activity until then, and a second unbind() throws instead of running again.
 */
package com.soldedor.android.classical.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * Fills EduProductsActivity's toolbar and product list from the activity_edu_products layout and
 * clears them on unbind. Both ids are required.
 */
public class EduProductsActivity_ViewBinding<T extends EduProductsActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind(), which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public EduProductsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description strings name the target fields and appear only in the exception thrown when
    // a view is absent or of another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CommonToolBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mListView = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
