/*
 * Builds the general settings page, where each row either opens another settings activity or acts
 * in place. The notification switch stores its value under KEY_NOTIFICATION before showing or
 * cancelling the notification. The cache row clears Glide's memory cache on the UI thread and its
 * disk cache on a worker thread, then records the time in the shared preferences file.
 */
package com.soldedor.android.classical.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.utils.NotificationUtil;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.view.CommonToolBar;

/**
 * General settings: copy-to-query, the quick-search notification (for the dictionaries that show
 * it), clearing the image cache and the appendix.
 */
public class DictSettingActivity extends DictWrapActivity {
    /**
     * Public key of the switch value; when it is absent the switch reads as on, because of the
     * default true below.
     */
    public static final String KEY_NOTIFICATION = "notification_setting_data";

    private SwitchCompat mSwitchNotification;
    private TextView mTvCacheState;

    @Override
    protected int getLayout() {
        return R.layout.activity_dict_setting;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.ui_setting_general);

        findViewById(R.id.rl_setting_copy_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DictSettingActivity.this, Copy2querySettingActivity.class));
            }
        });

        // HomeActivity shows the notification only for the new student and pupil dictionaries.
        if (ConfigProperty.getDictId() != DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                && ConfigProperty.getDictId() != DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
            // The row and its divider are hidden together; the switch below is still set up, only
            // out of sight.
            findViewById(R.id.rl_setting_notification).setVisibility(View.GONE);
            findViewById(R.id.v_setting_notification_divider).setVisibility(View.GONE);
        }
        mSwitchNotification = (SwitchCompat) findViewById(R.id.switch_notification);
        // Default true: the notification counts as on until the user turns it off.
        mSwitchNotification.setChecked(mSharedPreferencesUtil.getBoolean(KEY_NOTIFICATION, true));
        mSwitchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is saved first and then applied.
                mSharedPreferencesUtil.putBoolean(KEY_NOTIFICATION, isChecked);
                if (isChecked) {
                    NotificationUtil.showNotification();
                } else {
                    // cancelAll removes every notification this app has posted, not only the
                    // quick-search one.
                    NotificationManagerCompat.from(DictSettingActivity.this).cancelAll();
                }
            }
        });

        mTvCacheState = (TextView) findViewById(R.id.tv_cache_state);
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearImageCache();
            }
        });

        findViewById(R.id.rl_setting_appendix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DictSettingActivity.this, AppendixActivity.class));
            }
        });
    }

    /**
     * Empties Glide's caches and stores the time, which appendix images add to their URL so that
     * they are fetched again.
     */
    private void clearImageCache() {
        // Glide clears its memory cache on the main thread and its disk cache only off it, which
        // is why the work is split here.
        Glide.get(this).clearMemory();
        // The worker holds the application context rather than the activity, so closing the page
        // does not keep the activity alive.
        final android.content.Context appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failure to clear the disk cache is dropped, and the time below is stored
                // anyway.
                try {
                    Glide.get(appContext).clearDiskCache();
                } catch (RuntimeException ignored) {
                }
            }
        }, "clear-image-cache").start();
        // The same preferences file as SharedPreferencesUtil, which has no long setter.
        getSharedPreferences(SharedPreferencesUtil.PREFS_NAME, MODE_PRIVATE).edit()
                .putLong(Keys.KEY_SETTINGS_IMAGE_CAHCE, System.currentTimeMillis()).apply();
        // Shown at once, while the disk clearing on the worker thread may still be running.
        mTvCacheState.setText(R.string.ui_setting_cache_cleared);
        Toast.makeText(this, R.string.ui_setting_cache_cleared, Toast.LENGTH_SHORT).show();
    }
}
