package com.soldedor.android.classical.ocr.presenter;

import android.support.annotation.StringRes;

import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.http.entity.OcrUrlEntity;

/**
 * Asks the server where the recognition model is and which version it has.
 */
public interface DownloadTessDataPresenter {

    void getOcrUrl(DictDataService dataService);

    interface View {
        void getOcrUrlData(OcrUrlEntity ocrUrlEntity);

        void onFailed(Throwable e);

        void toast(@StringRes int stringRes);
    }
}
