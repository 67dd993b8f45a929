/*
 * Sends the offline-package update query and the download-session request through the static
 * request and type helpers of DictDataServiceByNet. Both calls therefore share its URL building
 * with dict_id, its timeouts, its io-thread work and its main-thread callbacks.
 */
package com.soldedor.android.classical.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.dao.http.entity.CsSessionEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Offline-package and session requests to the content server, through the request helper of
 * DictDataServiceByNet.
 */
public class DictHttpServiceByNet implements DictHttpService {

    /** The transfer is accepted for the SDK's command channel; plain HTTP does not need it. */
    public DictHttpServiceByNet(CommandTransfer transfer) {
    }

    @Override
    public Subscription postOfflinepkgUpdateInfo(List<OfflinePackageEntity.ParamItems> paramItems,
                                                 CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>> callback) {
        // A null list is replaced by an empty one so the POST still carries the JSON array [],
        // because request writes a body only when it is non-null.
        List<OfflinePackageEntity.ParamItems> body = paramItems == null
                ? new ArrayList<OfflinePackageEntity.ParamItems>() : paramItems;
        return DictDataServiceByNet.request(DictDataServiceByNet.POST, "/api/offlinepkg/update", null, body,
                DictDataServiceByNet.type(new TypeReference<List<OfflinePackageEntity.OfflinepkgInfo>>() {
                }), callback);
    }

    @Override
    public Subscription queryOfflinePackageCsSession(CommandCallback<CsSessionEntity> callback) {
        // A GET with no parameters beyond dict_id; an empty answer is delivered as a null
        // CsSessionEntity.
        return DictDataServiceByNet.request(DictDataServiceByNet.GET, "/api/session", null, null,
                DictDataServiceByNet.type(CsSessionEntity.class), callback);
    }
}
