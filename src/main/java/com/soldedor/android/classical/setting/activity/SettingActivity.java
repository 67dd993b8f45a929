/*
 * Shows the settings page by putting a single SettingFragment, tagged TAG_SETTING, into the
 * activity's container.
 */
package com.soldedor.android.classical.setting.activity;

import android.os.Bundle;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.setting.fragment.SettingFragment;

/**
 * Hosts the settings page (SettingFragment).
 */
public class SettingActivity extends DictWrapActivity {
    private static final String TAG_SETTING = "settingFragment";

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the fragment under its
        // tag, so adding it only when it is missing keeps a second copy from being stacked.
        if (getSupportFragmentManager().findFragmentByTag(TAG_SETTING) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.setting_container, new SettingFragment(), TAG_SETTING)
                    .commit();
        }
    }
}
