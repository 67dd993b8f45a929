/*
 * Fetches the fuzzy-search words for a keyword over the network and routes the outcome to the
 * view. At most one request is kept in mSubscription, and both a new query and onDestroy cancel it
 * first.
 */
package com.soldedor.android.classical.search.presenter;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;

import rx.Subscription;

public class SearchNearWordPresenterImpl implements SearchNearWordPresenter {
    private final SearchNearWordPresenter.View mView;
    private Subscription mSubscription;

    public SearchNearWordPresenterImpl(SearchNearWordPresenter.View view) {
        mView = view;
    }

    /**
     * Results with items go to setFuzzySearch, an empty answer to showNoData and an error to
     * showFail.
     */
    @Override
    public void getFuzzySearch(String keyword, long userId) {
        // Cancels the previous query so that a slower, older answer cannot reach the view after a
        // newer keyword was asked for.
        unsubscribe();
        mView.showLoading();
        // The subscription is kept so that the next call or onDestroy can cancel this request.
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(mView.getCommandTransfer())
                .getFuzzySearch(keyword, userId, new CommandCallback<FuzzySearchEntity>() {
                    @Override
                    public void onSuccess(FuzzySearchEntity entity) {
                        // A null entity, null items and an empty list all count as no data, so
                        // setFuzzySearch only ever gets at least one item.
                        if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
                            mView.showNoData();
                        } else {
                            mView.setFuzzySearch(entity);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.showFail();
                    }
                });
    }

    private void unsubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        unsubscribe();
    }
}
