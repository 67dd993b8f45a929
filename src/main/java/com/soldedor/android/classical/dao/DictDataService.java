package com.soldedor.android.classical.dao;

import com.soldedor.android.classical.dao.http.entity.AppendixEntity;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.http.entity.EmptyWordEntity;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;
import com.soldedor.android.classical.dao.http.entity.OcrUrlEntity;
import com.soldedor.android.classical.dao.http.entity.OfflinePackageEntity;
import com.soldedor.android.classical.dao.http.entity.SearchWordResultIndexEntity;
import com.soldedor.android.classical.dao.model.AboutPicInfo;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.dao.model.HotWord;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.dao.model.SearchWordResult;
import com.soldedor.android.classical.dao.model.offlinepackage.Hint;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.datastore.bean.WordListModel;

import java.util.List;

import rx.Subscription;

/**
 * The dictionary's data: every call runs in the background and reports to its callback on the
 * main thread; unsubscribing the returned Subscription drops the answer.
 */
public interface DictDataService {

    /** Entries matching the keyword, grouped by kind. */
    Subscription searchWord(String keyword, CommandCallback<SearchWordResult> callback);

    /** The index labels of the search result groups. */
    Subscription searchWordIndex(String keyword, CommandCallback<SearchWordResultIndexEntity> callback);

    /** Characters of the radical given as keyword. */
    Subscription searchRadical(String keyword, CommandCallback<SearchWordResult> callback);

    /** The readings of one character. */
    Subscription getSearchMatchOneWord(String word, boolean needCollect, CommandCallback<CrossSearchEntity> callback);

    /** Entries matching a text of several characters. */
    Subscription getSearchMatchWords(String word, CommandCallback<List<DictWord>> callback);

    /** Near matches of a keyword that has no exact entry. */
    Subscription getFuzzySearch(String keyword, long userId, CommandCallback<FuzzySearchEntity> callback);

    Subscription getHotWord(CommandCallback<List<HotWord>> callback);

    /** Where the recognition model is downloaded from, and its version. */
    Subscription getOcrUrl(CommandCallback<OcrUrlEntity> callback);

    Subscription queryHint(CommandCallback<List<Hint>> callback);

    /** The base that replaces "${ref_path}" in content of this kind (e.g. "image"); may be "". */
    String getRefPath(String kind);

    Subscription getEduProductsInfo(CommandCallback<EduProducts> callback);

    Subscription getLearnInfoForAncient(String param, int offset, int size, CommandCallback<LearnInfoForAncient> callback);

    Subscription getLearnInfoForTraditional(String param, int offset, int size, CommandCallback<LearnInfoForTraditional> callback);

    Subscription getLearnInfoForGroup(String param, int offset, int size, CommandCallback<LearnInfoForGroup> callback);

    Subscription getAboutPicInfo(CommandCallback<AboutPicInfo> callback);

    /** The function words (虚词) index. */
    Subscription getEmptyWords(CommandCallback<EmptyWordEntity> callback);

    /** The catalogue of an index type ("pinyin" or "stroke"). */
    Subscription getIndexLevel(String indexType, CommandCallback<IndexLevel3Bean> callback);

    /** The entries under one key of an index type. */
    Subscription getWordList(String indexType, String key, CommandCallback<WordListModel> callback);

    Subscription getAppendixList(CommandCallback<List<AppendixEntity>> callback);

    Subscription getOfflinePackageList(CommandCallback<List<OfflinePackageEntity.OfflinepkgInfo>> callback);

    /** Sends a feedback text; the answer tells whether it was accepted. */
    Subscription sendFeedback(String content, CommandCallback<Boolean> callback);
}
