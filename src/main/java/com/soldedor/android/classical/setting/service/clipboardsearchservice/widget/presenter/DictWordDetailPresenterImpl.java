/*
 * Runs word lookups on the DictDataService passed to each call and reports the outcome to the
 * view. Each request shows loading first and hides it on success or failure. Results go back
 * together with the searched word, so the view knows which query answered. All requests are kept
 * in one CompositeSubscription, which onDestroy unsubscribes as a whole.
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class DictWordDetailPresenterImpl implements IDictWordDetailPresenter {
    private final IDictWordDetailPresenter.IView mView;
    /**
     * Collects every request made; once onDestroy has unsubscribed it, RxJava's
     * CompositeSubscription unsubscribes any request added later right away.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public DictWordDetailPresenterImpl(IDictWordDetailPresenter.IView view) {
        mView = view;
    }

    /**
     * The answer goes to gotSearchMatchOneWord with the word asked for; a failure shows the error
     * view with an empty message (the view falls back to its no-network text).
     */
    @Override
    public void getSearchMatchOneWord(DictDataService dataService, final String word, boolean needCollect) {
        mView.showLoading(true);
        mSubscriptions.add(dataService.getSearchMatchOneWord(word, needCollect, new CommandCallback<CrossSearchEntity>() {
            @Override
            public void onSuccess(CrossSearchEntity entity) {
                mView.showLoading(false);
                mView.gotSearchMatchOneWord(entity, word);
            }

            @Override
            public void onFail(Throwable e) {
                mView.showLoading(false);
                mView.showErrorView("");
            }
        }));
    }

    @Override
    public void getSearchMatchWords(DictDataService dataService, final String word) {
        mView.showLoading(true);
        mSubscriptions.add(dataService.getSearchMatchWords(word, new CommandCallback<List<DictWord>>() {
            @Override
            public void onSuccess(List<DictWord> words) {
                mView.showLoading(false);
                mView.gotSearchMatchWords(words, word);
            }

            @Override
            public void onFail(Throwable e) {
                mView.showLoading(false);
                mView.showErrorView("");
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Called when the view goes away, so pending answers no longer reach it.
        mSubscriptions.unsubscribe();
    }
}
