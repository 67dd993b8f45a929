/*
 * Shows dictionary results for a searched word in a panel that switches between a detail section
 * (one character with its list of readings), a result row that leads to the full search screen,
 * and an error row. setSearchWord resets the panel and asks the presenter for either a
 * single-character entry or a list of matching words. The presenter answers through
 * gotSearchMatchOneWord, gotSearchMatchWords, showErrorView and showLoading. setWordInfo instead
 * fills the detail from an entity the caller already has. The readings list mSpells is shared by
 * the detail display, the adapter and setCollectInfo, and the close listener is told to close
 * before a record is saved or a new screen opens.
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.CloudAtlasConstant;
import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.word.CollectionInfo;
import com.soldedor.android.classical.search.SearchRecordDaoManager;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.adapter.DicWordDetailAdapter;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter.DictWordDetailPresenterImpl;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter.IDictWordDetailPresenter;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.utils.DictAudioPlayManger;
import com.soldedor.android.classical.utils.ScreenUitls;
import com.soldedor.android.classical.utils.StringUtil;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.soldedor.android.classical.view.LoadingView;
import com.soldedor.android.classical.view.MaxHeightListView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.List;
import java.util.Map;

/**
 * @description 词典查词详情
 */
public class DictWordDetailView extends RelativeLayout implements View.OnClickListener,
    IDictWordDetailPresenter.IView,CommandTransfer {
    private static final String TAG = DictWordDetailView.class.getSimpleName();
    private LinearLayout mLlSearchResult;
    private LinearLayout mLlSearchDetail;
    private HTMLViewForImg mTvOneWord;
    private LoadingView mPbLoading;
    private TextView mTvSearchWord;
    private LinearLayout mLlRaicalStrokes;
    private HTMLViewForImg mTvRadical;
    private TextView mTvStrokes;
    private TextView mTvErrorMsg;
    private TextView mTvGoSearch;
    private MaxHeightListView mListView;
    private DicWordDetailAdapter mAdapter;
    private DictWordDetailPresenterImpl mPresenter;
    private DictDataService mDataService;
    private SearchRecordDaoManager mSearchRecordManager;
    private String mSearchWord;
    /**
     * Passed to the presenter for single-character lookups and to the adapter; setCollectInfo does
     * nothing while it is false.
     */
    private boolean mNeedCollect = false;
    /**
     * Last single-character entity accepted from the presenter; only gotSearchMatchOneWord sets
     * it.
     */
    private CrossSearchEntity mCurrentWord;
    /**
     * Readings of the displayed entity, one per list row; item 0 supplies the radical and stroke
     * count, and setCollectInfo searches the list by source id.
     */
    private List<CrossSearchEntity.ItemsBean> mSpells;
    private OnWordDetailClickListener mWordDetailClickListener;
    /**
     * Adapter callback for the collect action; it only asks the owner to close the panel.
     */
    private DicWordDetailAdapter.OnDetailItemClick mOnDetailItemClick = new DicWordDetailAdapter.OnDetailItemClick() {
        @Override
        public void collectClick() {
            //点击收藏，关闭详情界面
            if (mWordDetailClickListener != null) {
                mWordDetailClickListener.OnClose();
            }
        }
    };

    public DictWordDetailView(Context context) {
        this(context, null);
    }

    public DictWordDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; initView must bind the views before initData runs, because
     * initData installs the adapter on mListView.
     */
    public DictWordDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_dict_word_detail, this);
        mLlSearchResult = (LinearLayout) findViewById(R.id.ll_container_result);
        mLlSearchDetail = (LinearLayout) findViewById(R.id.ll_container_detail);
        mPbLoading = (LoadingView) findViewById(R.id.pb_loading);
        mTvSearchWord = (TextView) findViewById(R.id.tv_search_word);
        mTvOneWord = (HTMLViewForImg) findViewById(R.id.tv_one_word);
        mLlRaicalStrokes = (LinearLayout) findViewById(R.id.ll_radical_strokes);
        mTvRadical = (HTMLViewForImg) findViewById(R.id.tv_radical);
        mTvStrokes = (TextView) findViewById(R.id.tv_strokes);
        mTvRadical.setTypeface(DictionaryComponent.typeFaceFzXssk);
        mTvStrokes.setTypeface(DictionaryComponent.typeFaceFzXssk);
        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mTvGoSearch = (TextView) findViewById(R.id.tv_go_search);
        mListView = (MaxHeightListView) findViewById(R.id.lv_explains);
        // For the character-source dictionary the list height is capped at 168 dp, converted to
        // pixels for the current screen density.
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            mListView.setMaxHeight((int) ScreenUitls.dp2px(context, 168));
        }
    }

    private void initData() {
        // Network-backed data service that the presenter uses for both kinds of lookup, with this
        // view passed as its command transfer.
        mDataService = DictServiceFactory.getFactory().getDataServiceByNet(DictWordDetailView.this);
        mPresenter = new DictWordDetailPresenterImpl(this);
        // The row layout depends on the configured dictionary; the adapter starts with no data
        // until setOneWordView fills it.
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            mAdapter = new DicWordDetailAdapter(getContext(), null, R.layout.item_float_window_word_detail_hzyl);
        } else {
            mAdapter = new DicWordDetailAdapter(getContext(), null, R.layout.item_float_window_word_detail);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a reading builds a DictWord from it, saves it as a search record, closes
                // the panel and then creates the card helper for that identifier and spelling.
                CrossSearchEntity.ItemsBean spell = mAdapter.getItem(position);
                if (spell != null) {
                    DictWord dictWord = new DictWord();
                    dictWord.setId(spell.getIdentifier());
                    dictWord.setDictId(ConfigProperty.getDictId());
                    // Type is 2 when the item reports isXuci, otherwise 1.
                    dictWord.setType(spell.isXuci() ? 2 : 1);
                    dictWord.setSpell(spell.getSpell());
                    dictWord.setTitle(spell.getWord());
                    dictWord.setTraditional_font(spell.getTraditional_font());
                    // A null or empty explanation is stored as an empty string, so the saved
                    // record never holds null there.
                    if (TextUtils.isEmpty(spell.getExplain())) {
                        dictWord.setExplain("");
                    } else {
                        dictWord.setExplain(spell.getExplain());
                    }
                    saveSearchWordRecordToDB(dictWord);
                    if (mWordDetailClickListener != null) {
                        mWordDetailClickListener.OnClose();
                    }
                    // The helper instance is not kept; only its construction with the context,
                    // identifier and spelling happens here.
                    new CommonCardJsHelper(getContext(), spell.getIdentifier(), spell.getSpell());
                }
            }
        });
        mAdapter.setOnDetailItemClick(mOnDetailItemClick);
    }

    @Override
    public void gotSearchMatchWords(List<DictWord> dWords, String keyword) {
        if (isShown() && keyword.equals(mSearchWord)) {
            if (dWords == null || dWords.isEmpty()) {
                showErrorView(getContext().getString(R.string.dict_not_include_in_dict));
            } else {
                mLlSearchResult.setVisibility(VISIBLE);
                mLlSearchDetail.setVisibility(GONE);
                mTvGoSearch.setVisibility(VISIBLE);
                findViewById(R.id.v_divider).setVisibility(VISIBLE);
                // With this listener the row opens the full search screen through onClick; both
                // showErrorView methods remove it again.
                mLlSearchResult.setOnClickListener(this);
                mTvErrorMsg.setVisibility(GONE);
                mTvSearchWord.setText(mSearchWord);
            }
        }
    }

    @Override
    public void gotSearchMatchOneWord(CrossSearchEntity word, String keyword) {
        if (keyword.equals(mSearchWord)) {
            if (word == null || word.getItems()== null || word.getItems().isEmpty()) {
                showErrorView(getContext().getString(R.string.dict_not_include_in_dict));
            } else {
                mCurrentWord = word;
                if (mSearchWord.length() == 1) {
                    setOneWordView(mCurrentWord);
                }
            }
        }
    }

    /**
     * setSearchWord reads this flag when it sends the request, so it has to be set first to affect
     * that lookup; the adapter gets it at once.
     */
    public void setNeedCollect(boolean needCollect) {
        mNeedCollect = needCollect;
        mAdapter.setNeedCollect(mNeedCollect);
    }

    /**
     * Fills the detail from an entity already fetched, without the presenter. An empty entity
     * shows the error with keyword in its own typeface; otherwise keyword becomes mSearchWord
     * before setOneWordView, which reads that field.
     */
    public void setWordInfo(CrossSearchEntity word, String keyword) {
        if (word == null || word.getItems() == null || word.getItems().isEmpty()) {
            showErrorView(getContext().getString(R.string.dict_not_include_in_dict), keyword);
        } else {
            String oldOneWord = mTvOneWord.getText().toString();
            if (!TextUtils.isEmpty(oldOneWord) && oldOneWord.equals(keyword)) {
            }
            mSearchWord = keyword;
            setOneWordView(word);
        }
    }



    /**
     * Same flow as the two-argument setWordInfo, but after a successful display it also records
     * the OCR recognition event; nothing is recorded on the error path.
     */
    public void setWordInfo(CrossSearchEntity word, String keyword, boolean isOCR) {
        if (word == null || word.getItems() == null || word.getItems().isEmpty()) {
            showErrorView(getContext().getString(R.string.dict_not_include_in_dict), keyword);
        } else {
            String oldOneWord = mTvOneWord.getText().toString();
            if (!TextUtils.isEmpty(oldOneWord) && oldOneWord.equals(keyword)) {
            }
            mSearchWord = keyword;
            setOneWordView(word);
            CloudAtlas.onEvent(CloudAtlasConstant.DICT_OCR_RECOGNIZE_ID);
        }
    }

    private void setOneWordView(CrossSearchEntity word) {
        // Characters that StringUtil reports as uncommon get typeFaceFzXssk, all others
        // typeFaceFzXkt; showErrorView(String, String) makes the same choice.
        if (StringUtil.isUncommonCharacter(mSearchWord)) {
            mTvOneWord.setTypeface(DictionaryComponent.typeFaceFzXssk);
        } else {
            mTvOneWord.setTypeface(DictionaryComponent.typeFaceFzXkt);
        }
        // The character-source dictionary draws the character through setContent on the HTML view,
        // the other dictionaries through plain setText.
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            mTvOneWord.setContent(mSearchWord);
        } else {
            mTvOneWord.setText(mSearchWord);
        }
        mSpells = word.getItems();
        // The radical and stroke row is hidden for the classical and character-source
        // dictionaries; elsewhere both values come from the first reading, and a missing value
        // leaves that text empty.
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()|| ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            mLlRaicalStrokes.setVisibility(GONE);
        } else {
            mLlRaicalStrokes.setVisibility(VISIBLE);
            if (mSpells != null && !mSpells.isEmpty() && !TextUtils.isEmpty(mSpells.get(0).getBs())) {
                mTvRadical.setContentText(String.format(getContext().getResources().getString(R.string.dict_word_radical),
                    mSpells.get(0).getBs()));
            } else {
                mTvRadical.setText("");
            }
            if (mSpells != null && !mSpells.isEmpty() && !TextUtils.isEmpty(mSpells.get(0).getNumOfStroke())) {
                mTvStrokes.setText(String.format(getContext().getResources().getString(R.string.dict_word_strokes_number),
                    mSpells.get(0).getNumOfStroke()));
            } else {
                mTvStrokes.setText("");
            }
        }
        // The adapter data is replaced and the adapter set on the list again, then the detail
        // section replaces the result row.
        mAdapter.replaceAll(mSpells);
        mListView.setAdapter(mAdapter);
        mLlSearchResult.setVisibility(GONE);
        mLlSearchDetail.setVisibility(VISIBLE);
    }


    @Override
    public void showErrorView(String errorMsg) {
        mLlSearchResult.setVisibility(VISIBLE);
        mLlSearchDetail.setVisibility(GONE);
        mPbLoading.setVisibility(GONE);
        mTvGoSearch.setVisibility(GONE);
        findViewById(R.id.v_divider).setVisibility(GONE);
        // Without a listener the error row no longer opens the search screen.
        mLlSearchResult.setOnClickListener(null);
        mTvErrorMsg.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(errorMsg)) {
            mTvErrorMsg.setText(R.string.dict_load_no_network_text);
        } else {
            mTvErrorMsg.setText(errorMsg);
        }
        mTvSearchWord.setText(mSearchWord);
    }

    /**
     * Variant used by setWordInfo: it shows the passed word instead of mSearchWord, which it
     * leaves unchanged, and picks the typeface as setOneWordView does.
     */
    public void showErrorView(String errorMsg, String word) {
        mLlSearchResult.setVisibility(VISIBLE);
        mLlSearchDetail.setVisibility(GONE);
        mPbLoading.setVisibility(GONE);
        mTvGoSearch.setVisibility(GONE);
        findViewById(R.id.v_divider).setVisibility(GONE);
        mLlSearchResult.setOnClickListener(null);
        mTvErrorMsg.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(errorMsg)) {
            mTvErrorMsg.setText(R.string.dict_load_no_network_text);
        } else {
            mTvErrorMsg.setText(errorMsg);
        }
        if (StringUtil.isUncommonCharacter(word)) {
            mTvSearchWord.setTypeface(DictionaryComponent.typeFaceFzXssk);
        } else {
            mTvSearchWord.setTypeface(DictionaryComponent.typeFaceFzXkt);
        }
        mTvSearchWord.setText(word);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            mPbLoading.setVisibility(VISIBLE);
        } else {
            mPbLoading.setVisibility(GONE);
        }
    }

    public void setOnCloseClickListener(OnWordDetailClickListener wordDetailClickListener) {
        mWordDetailClickListener = wordDetailClickListener;
    }

    @Override
    public void onClick(View v) {
        // Only the result row is handled; the close listener is told first, then the search screen
        // starts with mSearchWord.
        if (v.getId() == R.id.ll_container_result) {
            if (mWordDetailClickListener != null) {
                mWordDetailClickListener.OnClose();
            }
            SearchWordActivity.start(getContext(), mSearchWord);
        }
    }

    /**
     * 设置查词内容
     */
    public void setSearchWord(@NonNull String searchWord) {
        // Null or empty input is ignored and leaves the previous word and panels as they were.
        // Otherwise all three sections are hidden and the request kind follows the length: "a"
        // asks for one character (with mNeedCollect), "ab" asks for matching words. Length counts
        // UTF-16 units, so a character outside the Basic Multilingual Plane has length 2 and goes
        // to the word search.
        if (!TextUtils.isEmpty(searchWord)) {
            mSearchWord = searchWord;
            //重置界面到初始状态
            mLlSearchResult.setVisibility(View.GONE);
            mLlSearchDetail.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.GONE);
            if (mSearchWord.length() == 1) {
                mPresenter.getSearchMatchOneWord(mDataService, mSearchWord, mNeedCollect);
            } else {
                mPresenter.getSearchMatchWords(mDataService, mSearchWord);
            }
        }
    }

    public void saveSearchWordRecordToDB(DictWord dictWord) {
       // The record manager is created on the first save and reused afterwards.
       if (mSearchRecordManager == null) {
           mSearchRecordManager = new SearchRecordDaoManager();
       }
        mSearchRecordManager.saveSearchWordRecordToDB(dictWord);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The readings list is emptied when the view leaves the window, so a later setCollectInfo
        // call finds nothing to update.
        if (mSpells != null && mSpells.size() > 0) {
            mSpells.clear();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Commands posted through this transfer are neither run nor answered by this view.
     */
    @Override
    public <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
    }

    @Override
    public <T> void postCommand(RetrieveDataCommand<T> command, T t, Map<String, Object> map, boolean b) {
    }

    /**
     * 获取查的字
     */
    public String getSearchWord() {
        // Last word set by setSearchWord or setWordInfo; null before either has been called.
        return mSearchWord;
    }

    /**
     * 设置收藏信息
     */
    public void setCollectInfo(@NonNull String sourceId, long favId) {
        // Applies only when collecting is on, a single character is shown and readings exist.
        // favId above zero marks the reading as collected, so favId 0 gives an entry that is not
        // collected but still carries id 0. Only the first reading whose generated source id
        // equals sourceId is updated, followed by a list refresh; with no match nothing changes.
        if (!TextUtils.isEmpty(sourceId) && mNeedCollect && !TextUtils.isEmpty(mSearchWord) && mSearchWord.length() == 1 && mSpells != null && mSpells.size() > 0) {
            CollectionInfo collectionInfo = new CollectionInfo();
            collectionInfo.setmFavId(favId);
            collectionInfo.setCollected(favId > 0);
            int size = mSpells.size();
            for (int i = 0; i < size; i++) {
                if (CollectionUtil.generateSourceId(mSpells.get(i).getIdentifier(), mSpells.get(i).getSpell()).equals(sourceId)) {
                    mSpells.get(i).setCollectionInfo(collectionInfo);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Releases the presenter and shuts down the shared audio player; call it when the panel is
     * discarded.
     */
    public void destroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        DictAudioPlayManger.instance().destory();
    }

    /**
     * Reports the outcome of a load: the loaded entity on success, or a failure with no details.
     */
    public interface OnWordDetailLoadListener {
        void onDataLoadComplete(CrossSearchEntity word);

        void onDataLoadFail();
    }

    /**
     * Implemented by the owner to close the panel; it is called on collect, on a reading tap and
     * on a result-row click.
     */
    public interface OnWordDetailClickListener {
        void OnClose();
    }
}
