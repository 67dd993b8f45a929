/*
 * Runs the home screen: it adds a HomeFragment, or on recreation finds the one restored under the
 * same tag, shows a notification for two dictionaries, starts the clipboard search service and
 * checks offline packages. The offline check polls once a second for write-storage permission.
 * Once permission is granted it cleans old SD data and asks the HTTP API for package info. Each
 * package of positive size goes to checkZip, which unzips it when its file exists and its stored
 * state isn't complete. Unzip progress reaches the handler, which saves each state in shared
 * preferences under the unzip ID, so packages already marked complete are skipped on later
 * launches.
 */
package com.soldedor.android.classical.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.base.DictActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity;
import com.soldedor.android.classical.home.HomeFragment;
import com.soldedor.android.classical.pay.PayHelper;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.ClipboardSearchService;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.NotificationUtil;
import com.soldedor.android.classical.utils.uzip.UzipManager;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends DictActivity implements IStatusBarInterface {

    UzipManager mUzipManager;
    private Subscription mPermissionCheck;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {

        // Paired with unregisterEvents in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerEvents();

        HomeFragment homeFragment;
        // A null bundle means a fresh start, so a new fragment is added under the tag
        // "homeFragment". On recreation the fragment manager has already restored it, so it is
        // looked up by that tag instead of a second copy being added.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, homeFragment, "homeFragment").commit();
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");

        }


        //待优化，每次启动都需要判断是否已解压。
        mUzipManager = new UzipManager();

        // Only these two dictionaries get the notification; every other dictionary skips it.
        if (ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
            initNotification();
        }

        checkOfflinePackage();

        // Copy to query is on unless switched off: its service watches the clipboard from the start.
        if (mSharedPreferencesUtil.getBoolean("sp_isEnable_copy_2_query", true)) {
            startService(new Intent(this, ClipboardSearchService.class).setAction(ClipboardSearchService.DIC_PASTECOPY_SERVICE_ACTION));
        }
    }


    private void initNotification() {
        // Defaults to true, so the notification shows unless the setting was turned off.
        boolean isShowNotification = mSharedPreferencesUtil.getBoolean("notification_setting_data", true);
        if (isShowNotification) {
            NotificationUtil.showNotification();
        }
    }

    //检查，解压离线包
    private void checkOfflinePackage() {
        // Runs at once, without waiting for the storage permission poll below.
        DictApp.getInstance().checkHasNewOfflinePackage(this);


        // Ticks once a second until write-storage permission is granted. Until then each tick does
        // nothing. The first granted tick runs cleanup and the package check once, then
        // unsubscribes. It ends with this screen at the latest (onDestroy).
        mPermissionCheck = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (ContextCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            // The first-launch check is made before setAppStarted runs below. A
                            // later launch passes clearOfflinePackage's result to delOldSdData,
                            // and a first launch passes null.
                            if (!isAppStartFirst()) {  //如果不是第一次启动，判断是否需要清理离线包及相关sd资源
                                DictApp.getInstance().delOldSdData(DictApp.getInstance().clearOfflinePackage());
                            } else {
                                DictApp.getInstance().delOldSdData(null);
                            }

                            setAppStarted();

                            // Sent only after permission is granted and the cleanup call has
                            // returned.
                            getUpdatePackageInfo();
                            // Stops the interval, so cleanup and the update request happen once
                            // per creation of this activity.
                            unsubscribe();
                        }
                    }
                });
    }

    private void getUpdatePackageInfo() {
        // The request is sent with an empty parameter list.
        List<OfflinePackageEntity.ParamItems> paramItems = new ArrayList<>();
        DictServiceFactory.getFactory().getHttpApi(this).postOfflinepkgUpdateInfo(paramItems, new CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>>() {
            @Override
            public void onSuccess(List<OfflinePackageEntity.OfflinepkgInfo> offlinepkgInfos) {
                // Entries that are null or have a size of 0 or less are dropped before any unzip
                // check.
                List<OfflinePackageEntity.OfflinepkgInfo> list = filterOffLinePkg(offlinepkgInfos);
                for (OfflinePackageEntity.OfflinepkgInfo info : list) {
                    checkZip(info);
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });

    }


    private void checkZip(OfflinePackageEntity.OfflinepkgInfo info) {
        // serverVersion becomes the highest version among the package URLs. For versions 3, 5 and
        // 4 it is 5. With no URLs it stays 0.
        int serverVersion = 0;
        List<OfflinePackageUrlEntity.PackUrlInfo> pkgs = info.getPkgs();
        if (pkgs != null && !pkgs.isEmpty()) {
            for (OfflinePackageUrlEntity.PackUrlInfo pinfo : pkgs) {
                serverVersion = Math.max(pinfo.getVersion(), serverVersion);
            }
        }

        // The local path is only built when the app reports a package of this type and version as
        // present.
        if (DictApp.getInstance().getOfflineIsExist(info.getType(), serverVersion)) {
            String localFilePath = DownloadUtil.getPkgDownloadPath(info.getType(), serverVersion);
            File file = new File(localFilePath);

            //如果没有解压缩，并且file存在。就解压缩
            Log.e("35hwm", "checkZip getState=" + mSharedPreferencesUtil.getInt(info.getType() + Keys.KEY_UNZIP_ID, 0));
            // The key is type + KEY_UNZIP_ID, the same ID given to startUzip. The handler stores
            // each state under the ID its message carries. Any stored value other than
            // MSG_COMPLETED starts another unzip when the file exists: the default 0, MSG_ERROR,
            // or a MSG_UNZIPPING left by an interrupted run.
            if (mSharedPreferencesUtil.getInt(info.getType() + Keys.KEY_UNZIP_ID, 0) != UzipManager.MSG_COMPLETED) {
                if (file.exists()) {
                    mUzipManager.startUzip(file, "<ZIP_PASSWORD>", info.getType() + Keys.KEY_UNZIP_ID, handler, false);
                }
            }

        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so these
     * preference writes run on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1: 开始 2: 解压中 3: 完成 4: 出错，状态按解压ID保存

            switch (msg.what) {
                // Each case stores its own what code as the state for the message's ID, so the
                // latest message received sets the saved state.
                case UzipManager.MSG_START:
                    String start = msg.getData().getString(UzipManager.KEY_TYPE);
                    Log.e("35hwm", "unzip START=" + start);
                    mSharedPreferencesUtil.putInt(start, UzipManager.MSG_START);
                    break;
                case UzipManager.MSG_UNZIPPING:
                    String handle = msg.getData().getString(UzipManager.KEY_TYPE);
                    Log.e("35hwm", "unzip HANDLING=" + handle);
                    mSharedPreferencesUtil.putInt(handle, UzipManager.MSG_UNZIPPING);
                    break;
                case UzipManager.MSG_COMPLETED:
                    String unzipID = msg.getData().getString(UzipManager.KEY_TYPE);
                    Log.e("35hwm", "unzip COMPLETED=" + unzipID);
                    mSharedPreferencesUtil.putInt(unzipID, UzipManager.MSG_COMPLETED);
                    break;
                case UzipManager.MSG_ERROR:
                    String errorID = msg.getData().getString(UzipManager.KEY_TYPE);
                    Log.e("35hwm", "unzip ERROR=" + errorID);
                    mSharedPreferencesUtil.putInt(errorID, UzipManager.MSG_ERROR);
                    break;

            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty value collapses the status bar and shows the camera permission tip.
        // Resetting it to "" makes the tip appear only once, not on every later resume.
        String tag = mSharedPreferencesUtil.getString(Keys.KEY_NO_CAMERA_PERMISSION_STATUS);
        if (!TextUtils.isEmpty(tag)) {
            CommonUtils.collapseStatusBar(this);
            mSharedPreferencesUtil.putString(Keys.KEY_NO_CAMERA_PERMISSION_STATUS, "");
            Toast.makeText(mContext, getString(R.string.dict_camera_open_permission_tip), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        // Ends the permission poll if it is still ticking, so onNext can't run for a destroyed
        // activity.
        mPermissionCheck.unsubscribe();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.dict_tab_activity_status_bar_color);
    }

    /**
     * Any event on "action_update_collection_state" refreshes the login record; the event name and
     * payload are ignored.
     */
    private EventReceiver mRefreshReceiver = new EventReceiver() {

        @Override
        public void onEvent(String s, Object o) {
            PayHelper.getInstance().updateLoginRecord();
        }
    };

    public void registerEvents() {
        EventBus.registerReceiver(mRefreshReceiver, "action_update_collection_state");
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * 过滤掉为空或size不大于0的离线包信息。
     */
    private List<OfflinePackageEntity.OfflinepkgInfo> filterOffLinePkg(List<OfflinePackageEntity.OfflinepkgInfo> offlinepkgInfos) {
        // Null input is returned as is. Otherwise a filtered copy replaces the list. For example,
        // [A size 10, null, B size 0] becomes [A].
        if (offlinepkgInfos != null) {
            List<OfflinePackageEntity.OfflinepkgInfo> list = new ArrayList<>();
            for (int i = 0; i < offlinepkgInfos.size(); i++) {
                OfflinePackageEntity.OfflinepkgInfo offlinepkgInfo = offlinepkgInfos.get(i);
                if (offlinepkgInfo != null && offlinepkgInfo.getSize() > 0) {
                    list.add(offlinepkgInfo);
                }
            }
            offlinepkgInfos = list;
        }

        return offlinepkgInfos;
    }

}
