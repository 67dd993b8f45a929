/*
 * Butter Knife binding for SearchNearWordActivity: the constructor finds each required view by id
 * in source, checks its type and stores it in the activity's package-private fields. unbind clears
 * those fields and the target, so a second unbind throws.
 */
package com.soldedor.android.classical.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.view.flowLayout.FlowLayout;
import com.nd.app.factory.dict.xscybxxcd.R;

public class SearchNearWordActivity_ViewBinding<T extends SearchNearWordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchNearWordActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or wrong type throws, and the quoted field name goes into the error
        // message.
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", LinearLayout.class);
        target.mSearchAndMoreBtn = Utils.findRequiredViewAsType(source, R.id.search_more_btn, "field 'mSearchAndMoreBtn'", FrameLayout.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEditText'", EditText.class);
        target.mDelBtn = Utils.findRequiredViewAsType(source, R.id.btn_word_del, "field 'mDelBtn'", ImageButton.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_word, "field 'mFlowLayout'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields lets the activity drop its view references once unbound.
        target.mCancelBtn = null;
        target.mSearchAndMoreBtn = null;
        target.mTvSearch = null;
        target.mIvMore = null;
        target.mEditText = null;
        target.mDelBtn = null;
        target.mFlowLayout = null;

        this.target = null;
    }
}
