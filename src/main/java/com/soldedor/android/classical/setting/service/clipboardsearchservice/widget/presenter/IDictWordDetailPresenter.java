package com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter;

import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;

import java.util.List;

/**
 * Looks a word up for the word detail card: one character gives its entries, a longer word the
 * matching words.
 */
public interface IDictWordDetailPresenter {

    void getSearchMatchOneWord(DictDataService dataService, String word, boolean needCollect);

    void getSearchMatchWords(DictDataService dataService, String word);

    void onDestroy();

    interface IView {
        void gotSearchMatchWords(List<DictWord> dWords, String keyword);

        void gotSearchMatchOneWord(CrossSearchEntity crossSearchEntity, String keyword);

        void showErrorView(String errorMsg);

        void showLoading(boolean isShow);
    }
}
