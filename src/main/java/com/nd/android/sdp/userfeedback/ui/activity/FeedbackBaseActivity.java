/*
 * Base activity for the user feedback screens. On create it takes the feedback component from the
 * shared Dagger holder, injects this activity, then passes the component to the subclass, which
 * must implement setComponent. It also sets the theme and gets error hints from the injected
 * IError.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;

import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.ent.BaseActivity;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class FeedbackBaseActivity extends BaseActivity{

    @Inject
    protected IError mIError;

    public FeedbackBaseActivity() {
        // Never true at runtime; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserFeedbackCmp cmp = Dagger.instance.userFeedbackCmp();
        // mIError stays null until this call, so getErrorHint must not run before onCreate.
        cmp.inject(this);
        // The subclass gets the same component used to inject this base class.
        setComponent(cmp);
    }

    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.UserFeedbackTheme;
    }

    @Override
    protected String getErrorHint(Throwable pThrowable) {
        return mIError.getErrorHint(pThrowable);
    }

    protected abstract void setComponent(UserFeedbackCmp cmp);
}
