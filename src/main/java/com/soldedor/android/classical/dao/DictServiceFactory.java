package com.soldedor.android.classical.dao;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.DictApp;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Builds the data services.
 */
public class DictServiceFactory {

    private static final DictServiceFactory INSTANCE = new DictServiceFactory();

    private DictServiceFactory() {
    }

    public static DictServiceFactory getFactory() {
        return INSTANCE;
    }

    /** The service that asks the content server. */
    public DictDataService getDataServiceByNet(CommandTransfer transfer) {
        return new DictDataServiceByNet(transfer);
    }

    /** The offline package's data when one is unzipped, otherwise the content server's. */
    public DictDataService getDataApi(CommandTransfer transfer) {
        DictApp app = DictApp.getInstance();
        if (app != null && app.canOffline()) {
            return new DictOfflineServiceImpl(AppContextUtils.getContext());
        }
        return new DictDataServiceByNet(transfer);
    }

    public DictHttpService getHttpApi(CommandTransfer transfer) {
        return new DictHttpServiceByNet(transfer);
    }
}
