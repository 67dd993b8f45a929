package com.soldedor.android.classical.dao;

import com.soldedor.android.classical.dao.http.entity.CsSessionEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;

import java.util.List;

import rx.Subscription;

/**
 * Offline-package and download-session requests.
 */
public interface DictHttpService {

    /** The server's packages, given the installed ones (type and version). */
    Subscription postOfflinepkgUpdateInfo(List<OfflinePackageEntity.ParamItems> paramItems,
                                          CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>> callback);

    /** A session for downloading packages and models. */
    Subscription queryOfflinePackageCsSession(CommandCallback<CsSessionEntity> callback);
}
