/*
 * Contract between the fuzzy-word loader and its screen: the presenter fetches words for a keyword
 * and user and reports back through View as loading, the words, no data or failure, while
 * onDestroy ends a pending request.
 */
package com.soldedor.android.classical.search.presenter;

import android.support.annotation.StringRes;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;

/**
 * Loads the "did you mean" words of a keyword.
 */
public interface SearchNearWordPresenter {

    void getFuzzySearch(String keyword, long userId);

    void onDestroy();

    interface View {
        void toast(@StringRes int stringRes);

        void setFuzzySearch(FuzzySearchEntity fuzzySearchEntity);

        void showLoading();

        void showFail();

        void showNoData();

        CommandTransfer getCommandTransfer();
    }
}
