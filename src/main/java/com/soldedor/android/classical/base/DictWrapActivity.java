package com.soldedor.android.classical.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the app's secondary screens. After DictActivity has set and bound the layout it calls
 * onCreateInit, then afterCreate.
 */
public abstract class DictWrapActivity extends DictActivity {

    protected Activity mActivity;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        mActivity = this;
        onCreateInit(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    /** First hook after the views are bound. */
    protected void onCreateInit(Bundle savedInstanceState) {
    }

    /** Second hook, after onCreateInit. */
    protected void afterCreate(Bundle savedInstanceState) {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
