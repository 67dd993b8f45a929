/*
 * The package list comes from getOfflinePackageList and goes into PackageAdapter. A tap goes
 * through onPackageClick, which pauses, warns or calls startDownload. The download-manager
 * callbacks find the package by its URL in mDownloads, and onComplete hands the zip to
 * UzipManager, whose messages arrive in mUnzipHandler on the main thread. Every row text is worked
 * out in convert from two sources: the transient texts in mStates, changed only through setState,
 * and the installed state read from preferences through installedVersion. An entry in mDownloads
 * lives from startDownload until the first pause, cancel, completion or error for its URL.
 */
package com.soldedor.android.classical.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.NetworkTool;
import com.soldedor.android.classical.utils.uzip.UzipManager;
import com.soldedor.android.classical.view.CommonToolBar;
import com.soldedor.android.classical.view.OfflinePackageDownloadHintDialog;
import com.soldedor.android.classical.view.pagestate.PageManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * The offline packages of the dictionary with their size and state. A tap downloads the newest
 * version through the download manager (a tap while it runs pauses it), then unzips it as
 * HomeActivity's start-up check does: the state 1–4 of UzipManager is stored under
 * type + Keys.KEY_UNZIP_ID, 3 = installed. A package whose unzip fails is removed again. On a
 * mobile network, and when an installed package has a newer version, OfflinePackageDownloadHintDialog
 * asks first. The download manager keeps its listeners, so a page that is closed still unzips
 * the downloads it started.
 */
public class OfflinePackageActivityV2 extends DictWrapActivity implements DownloadObserver.OnDownloadListenerEx {
    /** The same literal HomeActivity's start-up check hands to the unzipper. */
    private static final String ZIP_PASSWORD = "<ZIP_PASSWORD>";

    /**
     * Switches the content area among loading, empty, retry and the list; a retry reloads the
     * list.
     */
    private PageManager mPageManager;
    private PackageAdapter mAdapter;
    /**
     * The pending list request, cancelled before a reload and in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Kept so that onDestroy can dismiss the dialog if it is still showing.
     */
    private OfflinePackageDownloadHintDialog mHintDialog;
    /**
     * One unzipper serves every package this page completes.
     */
    private final UzipManager mUzipManager = new UzipManager();
    /** The packages this page is downloading, by download URL. */
    private final Map<String, OfflinePackageEntity.OfflinepkgInfo> mDownloads = new HashMap<>();
    /** Progress, pause and error texts by package type; none = the state on disk. */
    private final Map<String, String> mStates = new HashMap<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_offline_package_v2;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.ui_offline_package);
        ListView listView = (ListView) findViewById(R.id.lv_offline_package);
        mAdapter = new PackageAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPackageClick(mAdapter.getItem(position));
            }
        });
        mPageManager = PageManager.generate(this, R.id.fl_offline_content, new PageManager.OnRetryListener() {
            @Override
            public void onRetry() {
                loadPackages();
            }
        });
        // The callbacks below ignore any URL that is not in mDownloads, so downloads started
        // elsewhere do not change these rows.
        DownloadManager.INSTANCE.registerDownloadListener(this, this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        loadPackages();
    }

    private void loadPackages() {
        mPageManager.showLoading();
        // Cancels an earlier request so that a retry cannot let two answers both replace the list.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getOfflinePackageList(new CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>>() {
                    @Override
                    public void onSuccess(List<OfflinePackageEntity.OfflinepkgInfo> list) {
                        // A null or empty answer shows the empty page and leaves the adapter as it
                        // was.
                        if (list == null || list.isEmpty()) {
                            mPageManager.showEmpty();
                            return;
                        }
                        mAdapter.replaceAll(list);
                        mPageManager.showContent();
                        // Offers at most one update: the first package whose installed version is
                        // older than its newest listed one opens the dialog, and the loop stops.
                        // Example: installed 2 with listed versions 2 and 3 gives a hint, while
                        // installed -1 (not installed) never counts.
                        for (OfflinePackageEntity.OfflinepkgInfo info : list) {
                            int installed = installedVersion(info.getType());
                            if (installed >= 0 && installed < latest(info).getVersion()) {
                                showHint(0, R.string.offline_update_ok, info);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mPageManager.showRetry();
                    }
                });
    }

    private void onPackageClick(OfflinePackageEntity.OfflinepkgInfo info) {
        // Nothing happens when the newest entry has no URL or the installed version already
        // reaches it; a package with no entries gets version 0 and no URL from latest.
        OfflinePackageUrlEntity.PackUrlInfo pkg = latest(info);
        if (pkg.getUrl() == null || installedVersion(info.getType()) >= pkg.getVersion()) {
            return;
        }
        // A running download is paused. onPause then drops the URL from mDownloads, so the next
        // tap starts the download again through the checks below.
        if (mDownloads.containsKey(pkg.getUrl())) {
            DownloadManager.INSTANCE.pause(this, pkg.getUrl());
        } else if (!NetworkTool.networkAvailable(this)) {
            Toast.makeText(this, R.string.dict_load_no_network_text, Toast.LENGTH_SHORT).show();
        } else if (!NetworkTool.isWifi(this)) {
            showHint(R.string.offline_mobile_hint, R.string.offline_mobile_ok, info);
        } else {
            startDownload(info);
        }
    }

    /** contentRes 0 keeps the dialog's own text ("a new offline package can be downloaded"). */
    private void showHint(int contentRes, int okRes, final OfflinePackageEntity.OfflinepkgInfo info) {
        // The OK of the update hint goes back through onPackageClick, so the network checks still
        // run and a mobile network asks a second time; the OK of the mobile hint downloads at
        // once.
        final boolean update = contentRes == 0;
        mHintDialog = new OfflinePackageDownloadHintDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintDialog.dismiss();
                if (update) {
                    onPackageClick(info);
                } else {
                    startDownload(info);
                }
            }
        });
        mHintDialog.show();
        if (!update) {
            mHintDialog.setContentText(contentRes);
        }
        mHintDialog.setOkButtonText(okRes);
    }

    private void startDownload(OfflinePackageEntity.OfflinepkgInfo info) {
        OfflinePackageUrlEntity.PackUrlInfo pkg = latest(info);
        // The target path depends on the type and the newest version; onComplete and the
        // unzip-error branch rebuild the same path from latest(info).
        File zip = new File(DownloadUtil.getPkgDownloadPath(info.getType(), pkg.getVersion()));
        // Recorded before the start so that any callback for this URL finds the package.
        mDownloads.put(pkg.getUrl(), info);
        // Shows 0% at once, before the first progress callback arrives.
        setState(info.getType(), getString(R.string.offline_downloading, 0));
        DownloadManager.INSTANCE.start(this, pkg.getUrl(), new DownloadOptionsBuilder()
                .fileName(zip.getName()).parentDirPath(zip.getParent()).build());
    }

    @Override
    public void onProgress(String url, long current, long total) {
        OfflinePackageEntity.OfflinepkgInfo info = mDownloads.get(url);
        // total > 0 avoids a division by zero when the size is unknown. Example: 2,500,000 of
        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25%; the product is a long, so large
        // files do not overflow before the division.
        if (info != null && total > 0) {
            setState(info.getType(), getString(R.string.offline_downloading, (int) (current * 100 / total)));
        }
    }

    @Override
    public void onProgressWithSpeed(String url, long current, long total, long speed) {
    }

    @Override
    public void onPause(String url) {
        // Removing the URL makes a later tap on the row restart the download rather than pause it.
        OfflinePackageEntity.OfflinepkgInfo info = mDownloads.remove(url);
        if (info != null) {
            setState(info.getType(), getString(R.string.offline_paused));
        }
    }

    @Override
    public void onCancel(String url) {
        OfflinePackageEntity.OfflinepkgInfo info = mDownloads.remove(url);
        if (info != null) {
            // A null state drops the transient text, so the row falls back to the state on disk.
            setState(info.getType(), null);
        }
    }

    @Override
    public void onComplete(String url) {
        OfflinePackageEntity.OfflinepkgInfo info = mDownloads.remove(url);
        if (info != null) {
            setState(info.getType(), getString(R.string.offline_unzipping));
            File zip = new File(DownloadUtil.getPkgDownloadPath(info.getType(), latest(info).getVersion()));
            // The unzip id is the type with Keys.KEY_UNZIP_ID appended; mUnzipHandler strips that
            // suffix again to recover the type.
            mUzipManager.startUzip(zip, ZIP_PASSWORD, info.getType() + Keys.KEY_UNZIP_ID, mUnzipHandler, false);
        }
    }

    @Override
    public void onError(String url, int code) {
        OfflinePackageEntity.OfflinepkgInfo info = mDownloads.remove(url);
        if (info != null) {
            // The error code goes into the text, and the same text is shown in the row and in the
            // toast.
            String error = getString(R.string.offline_download_failed, code);
            setState(info.getType(), error);
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /** Stores the unzip state as HomeActivity's handler does; a failed package is deleted. */
    private final Handler mUnzipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String unzipId = msg.getData().getString(UzipManager.KEY_TYPE);
            // The what of every message is stored, so intermediate states also overwrite the key,
            // and installedVersion reports -1 until a later MSG_COMPLETED.
            mSharedPreferencesUtil.putInt(unzipId, msg.what);
            // Example: for the id "poem" + Keys.KEY_UNZIP_ID, cutting the suffix's length from the
            // end leaves "poem".
            String type = unzipId.substring(0, unzipId.length() - Keys.KEY_UNZIP_ID.length());
            if (msg.what == UzipManager.MSG_COMPLETED) {
                setState(type, null);
            } else if (msg.what == UzipManager.MSG_ERROR) {
                // The zip is located through the listed package; if the list no longer holds this
                // type, the file stays in place.
                OfflinePackageEntity.OfflinepkgInfo info = mAdapter.find(type);
                if (info != null) {
                    new File(DownloadUtil.getPkgDownloadPath(type, latest(info).getVersion())).delete();
                }
                setState(type, getString(R.string.offline_unzip_failed));
            }
        }
    };

    /**
     * Every change redraws all rows, because convert reads mStates for each of them.
     */
    private void setState(String type, String state) {
        if (state == null) {
            mStates.remove(type);
        } else {
            mStates.put(type, state);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that a late answer does not update a page that is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Dismissed so that the dialog's window does not outlive the activity.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            mHintDialog.dismiss();
        }
    }

    /** The installed (completely unzipped) version of a package type, or -1. */
    private int installedVersion(String type) {
        // Any stored state other than MSG_COMPLETED, including the default 0 of a type that was
        // never unzipped, counts as not installed.
        if (mSharedPreferencesUtil.getInt(type + Keys.KEY_UNZIP_ID, 0) != UzipManager.MSG_COMPLETED) {
            return -1;
        }
        // Once the unzip is complete, the version comes from the files on disk, not from
        // preferences.
        return DownloadUtil.getNewestUnzippedVersion(type);
    }

    /** The newest version a package lists (version 0 and no URL when it lists none). */
    private static OfflinePackageUrlEntity.PackUrlInfo latest(OfflinePackageEntity.OfflinepkgInfo info) {
        OfflinePackageUrlEntity.PackUrlInfo latest = new OfflinePackageUrlEntity.PackUrlInfo();
        if (info.getPkgs() != null) {
            for (OfflinePackageUrlEntity.PackUrlInfo pkg : info.getPkgs()) {
                // Null entries are skipped, and because of >= the last of several equal versions
                // wins. Example: versions 2, 5, 5 pick the second 5; a version below the empty
                // entry's is never picked.
                if (pkg != null && pkg.getVersion() >= latest.getVersion()) {
                    latest = pkg;
                }
            }
        }
        return latest;
    }

    private class PackageAdapter extends MyBaseAdapter<OfflinePackageEntity.OfflinepkgInfo> {

        PackageAdapter(Context context) {
            super(context, null, R.layout.item_offline_package);
        }

        /**
         * A linear search over the current list; equals is called on type, so a package with a
         * null type never matches.
         */
        OfflinePackageEntity.OfflinepkgInfo find(String type) {
            for (OfflinePackageEntity.OfflinepkgInfo info : mList) {
                if (type.equals(info.getType())) {
                    return info;
                }
            }
            return null;
        }

        @Override
        public void convert(ViewHolder holder, OfflinePackageEntity.OfflinepkgInfo info, int position) {
            TextView tvTitle = holder.findViewById(R.id.tv_pkg_title);
            TextView tvSize = holder.findViewById(R.id.tv_pkg_size);
            TextView tvState = holder.findViewById(R.id.tv_pkg_state);
            // A package without a title shows its type instead.
            tvTitle.setText(TextUtils.isEmpty(info.getTitle()) ? info.getType() : info.getTitle());
            // A size of 0 or less leaves the size blank.
            tvSize.setText(info.getSize() > 0 ? Formatter.formatFileSize(mContext, info.getSize()) : "");
            String state = mStates.get(info.getType());
            int installed = installedVersion(info.getType());
            // A transient text wins over the state on disk. Without one, -1 means not downloaded,
            // and an installed version older than the newest listed one means an update is
            // available.
            if (state != null) {
                tvState.setText(state);
            } else if (installed < 0) {
                tvState.setText(R.string.ui_offline_not_downloaded);
            } else {
                tvState.setText(installed < latest(info).getVersion() ? R.string.offline_update : R.string.ui_offline_downloaded);
            }
        }
    }
}
