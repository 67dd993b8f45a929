/*
 * Fetches the recognition model's location through the data service and reports the outcome to the
 * view. A missing service, or an answer without a non-empty URL, goes to onFailed; a usable answer
 * goes to getOcrUrlData.
 */
package com.soldedor.android.classical.ocr.presenter;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.http.entity.OcrUrlEntity;

import rx.Subscription;

public class DownloadTessDataPresenterImpl implements DownloadTessDataPresenter {
    private final DownloadTessDataPresenter.View mView;
    private Subscription mSubscription;

    public DownloadTessDataPresenterImpl(DownloadTessDataPresenter.View view) {
        mView = view;
    }

    /**
     * An answer with a URL goes to getOcrUrlData; anything else to onFailed.
     */
    @Override
    public void getOcrUrl(DictDataService dataService) {
        if (dataService == null) {
            mView.onFailed(new IllegalStateException("no data service"));
            return;
        }
        // A new call unsubscribes the earlier call's subscription before it starts its own, so two
        // calls in a row do not both keep a subscription open.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = dataService.getOcrUrl(new CommandCallback<OcrUrlEntity>() {
            @Override
            public void onSuccess(OcrUrlEntity entity) {
                // A null entity, a null URL and an empty URL all count as "no model".
                if (entity == null || entity.getUrl() == null || entity.getUrl().isEmpty()) {
                    mView.onFailed(new IllegalStateException("no recognition model on the server"));
                } else {
                    mView.getOcrUrlData(entity);
                }
            }

            @Override
            public void onFail(Throwable e) {
                mView.onFailed(e);
            }
        });
    }
}
