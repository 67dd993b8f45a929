package com.soldedor.android.classical;

import android.app.Activity;
import android.app.Application;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.NetworkTool;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.utils.uzip.UzipManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application. Besides the singleton it keeps the offline-package bookkeeping: a package of a
 * type is downloaded as DownloadUtil.getPkgDownloadPath(type, version) and unzipped next to it into
 * the folder of the same name without ".zip"; its unzip state is stored under
 * type + Keys.KEY_UNZIP_ID (3 = done).
 */
public class DictApp extends Application {

    /** Set when a newer version of an installed offline package is on the server. */
    public static final String KEY_FORCE_UPDATE_OFFLINE_PACKAGE = "FORCE_UPDATE_OFFLINE_PACKAGE";

    private static final int UNZIP_STATE_DONE = 3;

    private static DictApp sInstance;

    public static DictApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppContextUtils.setContext(this);
    }

    /**
     * True when at least one offline package is unzipped completely and its folder exists, so
     * data and images can be read from files.
     */
    public boolean canOffline() {
        return !getOfflinePackageDirs().isEmpty();
    }

    /**
     * The folders of the completely unzipped offline packages, the newest version of each type.
     */
    public List<File> getOfflinePackageDirs() {
        List<File> dirs = new ArrayList<>();
        for (String type : getUnzippedTypes()) {
            int version = DownloadUtil.getNewestUnzippedVersion(type);
            if (version >= 0) {
                dirs.add(DownloadUtil.getPkgUnzipDir(type, version));
            }
        }
        return dirs;
    }

    /**
     * Asks the server whether an installed offline package has a newer version. If so the flag
     * FORCE_UPDATE_OFFLINE_PACKAGE is stored, which the settings page shows as a dot; nothing is
     * shown here.
     */
    public void checkHasNewOfflinePackage(Activity activity) {
        final Map<String, Integer> installed = new HashMap<>();
        List<OfflinePackageEntity.ParamItems> params = new ArrayList<>();
        for (String type : getUnzippedTypes()) {
            int version = DownloadUtil.getNewestUnzippedVersion(type);
            if (version >= 0) {
                installed.put(type, version);
                params.add(new OfflinePackageEntity.ParamItems(type, version));
            }
        }
        if (params.isEmpty()) {
            return;
        }
        CommandTransfer transfer = activity instanceof CommandTransfer ? (CommandTransfer) activity : null;
        DictServiceFactory.getFactory().getHttpApi(transfer).postOfflinepkgUpdateInfo(params,
                new CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>>() {
                    @Override
                    public void onSuccess(List<OfflinePackageEntity.OfflinepkgInfo> infos) {
                        if (infos == null) {
                            return;
                        }
                        for (OfflinePackageEntity.OfflinepkgInfo info : infos) {
                            if (info == null || !installed.containsKey(info.getType())) {
                                continue;
                            }
                            int serverVersion = -1;
                            if (info.getPkgs() != null) {
                                for (OfflinePackageUrlEntity.PackUrlInfo pkg : info.getPkgs()) {
                                    serverVersion = Math.max(serverVersion, pkg.getVersion());
                                }
                            }
                            if (serverVersion > installed.get(info.getType())) {
                                new SharedPreferencesUtil(DictApp.this).putBoolean(KEY_FORCE_UPDATE_OFFLINE_PACKAGE, true);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

    /**
     * The files of older versions of every completely unzipped package type: their zips and
     * folders. The newest unzipped version and its zip are kept.
     */
    public List<File> clearOfflinePackage() {
        List<File> old = new ArrayList<>();
        for (String type : getUnzippedTypes()) {
            int newest = DownloadUtil.getNewestUnzippedVersion(type);
            if (newest < 0) {
                continue;
            }
            File[] files = DownloadUtil.getOfflineDir().listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                int version = DownloadUtil.parsePkgVersion(type, file.getName());
                if (version >= 0 && version < newest) {
                    old.add(file);
                }
            }
        }
        return old;
    }

    /** Deletes the given files and folders (null: nothing to delete). */
    public void delOldSdData(List<File> oldData) {
        if (oldData == null) {
            return;
        }
        for (File file : oldData) {
            UzipManager.deleteRecursively(file);
        }
    }

    /** True when the zip of this package type and version has been downloaded. */
    public boolean getOfflineIsExist(String type, int version) {
        return new File(DownloadUtil.getPkgDownloadPath(type, version)).exists();
    }

    public boolean isNetworkAvailable() {
        return NetworkTool.networkAvailable(this);
    }

    /** The package types whose stored unzip state is "done", sorted by name. */
    private List<String> getUnzippedTypes() {
        List<String> types = new ArrayList<>();
        Map<String, ?> all = new SharedPreferencesUtil(this).getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith(Keys.KEY_UNZIP_ID) && key.length() > Keys.KEY_UNZIP_ID.length()
                    && entry.getValue() instanceof Integer && (Integer) entry.getValue() == UNZIP_STATE_DONE) {
                types.add(key.substring(0, key.length() - Keys.KEY_UNZIP_ID.length()));
            }
        }
        Collections.sort(types);
        return types;
    }
}
