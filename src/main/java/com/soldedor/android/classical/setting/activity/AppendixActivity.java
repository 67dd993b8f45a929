/*
 * Shows the appendix title and places a single AppendixFragment in R.id.appendix_container, tagged
 * so that it can be found again.
 */
package com.soldedor.android.classical.setting.activity;

import android.os.Bundle;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.setting.fragment.AppendixFragment;

/**
 * Hosts the appendix list (AppendixFragment). Opened from an index entry or from the settings.
 */
public class AppendixActivity extends DictWrapActivity {
    private static final String TAG_APPENDIX = "appendixFragment";

    @Override
    protected int getLayout() {
        return R.layout.activity_appendix;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        IndexJumpHelper.showTitle(this, R.string.ui_appendix);
        // After a recreation the fragment manager restores the tagged fragment itself, so adding
        // another one here would stack a second copy.
        if (getSupportFragmentManager().findFragmentByTag(TAG_APPENDIX) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.appendix_container, new AppendixFragment(), TAG_APPENDIX)
                    .commit();
        }
    }
}
