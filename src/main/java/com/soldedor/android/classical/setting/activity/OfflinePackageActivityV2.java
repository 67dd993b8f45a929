package com.soldedor.android.classical.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageUrlEntity;
import com.soldedor.android.classical.view.CommonToolBar;
import com.soldedor.android.classical.view.pagestate.PageManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The offline packages of the dictionary with their size and whether their newest version is on
 * the device.
 */
public class OfflinePackageActivityV2 extends DictWrapActivity {
    private PageManager mPageManager;
    private PackageAdapter mAdapter;
    private Subscription mSubscription;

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
        mPageManager = PageManager.generate(this, R.id.fl_offline_content, new PageManager.OnRetryListener() {
            @Override
            public void onRetry() {
                loadPackages();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        loadPackages();
    }

    private void loadPackages() {
        mPageManager.showLoading();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getOfflinePackageList(new CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>>() {
                    @Override
                    public void onSuccess(List<OfflinePackageEntity.OfflinepkgInfo> list) {
                        if (list == null || list.isEmpty()) {
                            mPageManager.showEmpty();
                            return;
                        }
                        mAdapter.setData(list);
                        mPageManager.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mPageManager.showRetry();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * The newest version of a package, 0 when it lists none.
     */
    static int latestVersion(OfflinePackageEntity.OfflinepkgInfo info) {
        int version = 0;
        if (info.getPkgs() != null) {
            for (OfflinePackageUrlEntity.PackUrlInfo pkg : info.getPkgs()) {
                if (pkg != null) {
                    version = Math.max(version, pkg.getVersion());
                }
            }
        }
        return version;
    }

    private static class PackageAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<OfflinePackageEntity.OfflinepkgInfo> mList = new ArrayList<>();

        PackageAdapter(Context context) {
            mContext = context;
        }

        void setData(List<OfflinePackageEntity.OfflinepkgInfo> list) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public OfflinePackageEntity.OfflinepkgInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_offline_package, parent, false);
            }
            OfflinePackageEntity.OfflinepkgInfo info = getItem(position);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_pkg_title);
            TextView tvSize = (TextView) convertView.findViewById(R.id.tv_pkg_size);
            TextView tvState = (TextView) convertView.findViewById(R.id.tv_pkg_state);
            tvTitle.setText(TextUtils.isEmpty(info.getTitle()) ? info.getType() : info.getTitle());
            tvSize.setText(info.getSize() > 0 ? Formatter.formatFileSize(mContext, info.getSize()) : "");
            int version = latestVersion(info);
            DictApp app = DictApp.getInstance();
            boolean downloaded = app != null && version > 0 && app.getOfflineIsExist(info.getType(), version);
            tvState.setText(downloaded ? R.string.ui_offline_downloaded : R.string.ui_offline_not_downloaded);
            return convertView;
        }
    }
}
