/*
 * Settings screen for copy-to-query. It has two switches stored in shared preferences, a clipboard
 * service that the first switch starts and stops, and a permission row shown when overlay
 * permission is missing on Android M or later. onCreateInit first restores switch states and
 * visibilities from preferences, then attaches listeners. Only later taps write preferences or
 * touch the service. The permission link opens a MIUI or system permission screen. When the user
 * returns, onActivityResult checks the permission again and shows or hides the row.
 */
package com.soldedor.android.classical.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.ClipboardSearchService;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Field;

public class Copy2querySettingActivity extends DictWrapActivity {

    @BindView(R.id.toolbar)
    CommonToolBar mToolbar;
    @BindView(R.id.switch_enable_copy2query)
    SwitchCompat mSwitchEnableCopy2query;
    @BindView(R.id.ll_display_result)
    LinearLayout mLlDisplayResult;

    @BindView(R.id.swich_display_result)
    SwitchCompat mSwitchDisplayResult;
    @BindView(R.id.rl_permission)
    RelativeLayout mRlPermission;
    @BindView(R.id.tv_permission_setting)
    TextView mTvPermissionSetting;
    @BindView(R.id.tv_permission_warning)
    TextView mTvPermissionWarning;

    public Copy2querySettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_copytoquery_setting;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        mToolbar.setTitle(getString(R.string.dict_copy_to_query_setting));
        mSwitchEnableCopy2query.setThumbResource(R.drawable.dict_thumb_button);
        mSwitchEnableCopy2query.setTrackResource(R.drawable.dict_switch_track_selector);
        mSwitchDisplayResult.setThumbResource(R.drawable.dict_thumb_button);
        mSwitchDisplayResult.setTrackResource(R.drawable.dict_switch_track_selector);

        // An unwritten key counts as enabled. The display-result row appears only while the
        // feature is enabled. The permission row also needs Android M or later and no overlay
        // permission.
        if (mSharedPreferencesUtil.getBoolean("sp_isEnable_copy_2_query", true)) {
            mSwitchEnableCopy2query.setChecked(true);
            mLlDisplayResult.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(AppContextUtils.getContext())) {
                    mRlPermission.setVisibility(View.VISIBLE);
                } else {
                    mRlPermission.setVisibility(View.GONE);
                }
            } else {
                mRlPermission.setVisibility(View.GONE);
            }
        } else {
            mSwitchEnableCopy2query.setChecked(false);
            mLlDisplayResult.setVisibility(View.GONE);
            mRlPermission.setVisibility(View.GONE);
        }

        if (mSharedPreferencesUtil.getBoolean("sp_isEnable_display_result", true)) {
            mSwitchDisplayResult.setChecked(true);
        } else {
            mSwitchDisplayResult.setChecked(false);
        }

        // The listeners are attached after the initial setChecked calls. This keeps the restore
        // step from writing preferences or starting or stopping the service.
        mSwitchEnableCopy2query.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same intent, with the same action, is used to start and to stop the service,
                // so both calls target the same service.
                Intent intent = new Intent(Copy2querySettingActivity.this, ClipboardSearchService.class);
                intent.setAction(ClipboardSearchService.DIC_PASTECOPY_SERVICE_ACTION);

                if (isChecked) {
                    mLlDisplayResult.setVisibility(View.VISIBLE);
                    mSharedPreferencesUtil.putBoolean("sp_isEnable_copy_2_query", true);
                    // The service starts whenever the switch is turned on, even if overlay
                    // permission is still missing. In that case the permission row is shown
                    // instead.
                    startService(intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(AppContextUtils.getContext())) {
                            mRlPermission.setVisibility(View.VISIBLE);
                        } else {
                            mRlPermission.setVisibility(View.GONE);
                        }
                    } else {
                        mRlPermission.setVisibility(View.GONE);
                    }

                } else {
                    mSharedPreferencesUtil.putBoolean("sp_isEnable_copy_2_query", false);
                    mLlDisplayResult.setVisibility(View.GONE);
                    stopService(intent);
                    mRlPermission.setVisibility(View.GONE);
                }
            }
        });

        // This switch only records its state. Nothing on screen changes.
        mSwitchDisplayResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSharedPreferencesUtil.putBoolean("sp_isEnable_display_result", true);
                } else {
                    mSharedPreferencesUtil.putBoolean("sp_isEnable_display_result", false);
                }
            }
        });

        mTvPermissionSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M the tap does nothing. The row is only ever shown on M or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestAlertWindowPermission();
                }
            }
        });
        // The warning text fills its format placeholder with the name of the current dictionary.
        mTvPermissionWarning.setText(String.format(getResources().getString(R.string.dict_clipboard_search_no_permission), DictionarySource.getDictName(ConfigProperty.getDictId())));
    }

    /**
     * On MIUI this uses the vendor permission-editor action with the package name as an extra. On
     * other devices it reads the overlay-settings action string from Settings by reflection and
     * targets this package with a "package:" URI. If reflection fails, the stack trace is printed
     * and no screen opens. Both paths use request code 100.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestAlertWindowPermission() {
        if (CommonUtils.isMIUI()) {
            Intent intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("extra_pkgname", getPackageName());
            startActivityForResult(intent, 100);
        } else {
            try {
                Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                Intent intent = new Intent(field.get(null).toString());
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and result are ignored and the permission is checked directly. The row
        // then shows whenever permission is still missing, whatever the user did on the other
        // screen.
        if (Settings.canDrawOverlays(this)) {
            mRlPermission.setVisibility(View.GONE);
        } else {
            mRlPermission.setVisibility(View.VISIBLE);
        }
    }
}
