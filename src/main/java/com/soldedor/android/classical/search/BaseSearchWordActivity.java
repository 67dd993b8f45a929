/*
 * Runs the search page. Every edit trims the box text and either returns to the history or starts
 * up to three lookups in one CompositeSubscription: results, index labels, and, for a single
 * Chinese character, the characters of its radical. Results fill mResultItems and mGroupStarts,
 * which the search key, the pinyin candidates and the index-label scrolling all read. The answers
 * may arrive in any order, so each one calls updateTabs, the single place that settles which of
 * the result list, the radical tab and the no-result view are visible. Any entry opened is saved
 * to the history before its card opens.
 */
package com.soldedor.android.classical.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.soldedor.android.classical.adapter.SearchRecentWordAdapter;
import com.soldedor.android.classical.adapter.SearchWordIndexAdapter;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.SearchWordResultIndexEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.dao.model.SearchRecord;
import com.soldedor.android.classical.dao.model.SearchWordResult;
import com.soldedor.android.classical.dao.model.SearchWordResult.SearchWordItem.IndicesBean.ItemsBean;
import com.soldedor.android.classical.search.adapter.HorizontalWordsAdapter;
import com.soldedor.android.classical.search.adapter.RadicalSearchAdapter;
import com.soldedor.android.classical.search.adapter.SearchMatchWordAdapter;
import com.soldedor.android.classical.search.adapter.VerticaWordsAdapter;
import com.soldedor.android.classical.search.entity.RadicalGroupItem;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.subscriptions.CompositeSubscription;

/**
 * The search page. An empty box shows the search history; typing searches at once and shows the
 * results with their index, the characters of a typed character's radical (as a second tab), and for
 * pinyin input the matching characters as candidates that replace the pinyin typed. Search on the
 * keyboard opens the exact match, or the "did you mean" page when there is none.
 */
public abstract class BaseSearchWordActivity extends DictWrapActivity {
    public static final String EXTRA_WORD = "search_word";
    /**
     * handleIntent opens voice input only when this extra's value equals the key itself, "voice".
     */
    public static final String EXTRA_VOICE = "voice";

    private EditText mEtSearch;
    private View mIbClear;
    private View mLlCandidates;
    private RecyclerView mRvHorizontalWords;
    private RecyclerView mRvVerticalWords;
    private ImageView mIvCandidatesExpand;
    private View mLlTabs;
    private TextView mTvTabResult;
    private TextView mTvTabRadical;
    private View mLlHistory;
    private View mTvHistoryEmpty;
    private View mLlResult;
    private ListView mLvResult;
    private ListView mLvIndex;
    private ExpandableListView mElvRadical;
    private View mLlNoResult;
    private TextView mTvNoResult;
    private View mLoadingView;

    private SearchRecentWordAdapter mHistoryAdapter;
    private SearchMatchWordAdapter mResultAdapter;
    private SearchWordIndexAdapter mIndexAdapter;
    private RadicalSearchAdapter mRadicalAdapter;
    private HorizontalWordsAdapter mHorizontalAdapter;
    private VerticaWordsAdapter mVerticalAdapter;
    private PopupIndexManager mPopupIndexManager;
    private SearchRecordDaoManager mRecordManager;
    private DictDataService mDataService;
    /**
     * Holds every lookup for the current keyword. clear() on a keyword change unsubscribes them
     * and leaves the set usable; unsubscribe() in onDestroy ends it for good.
     */
    private CompositeSubscription mSearchSubscriptions = new CompositeSubscription();

    /**
     * The trimmed box text that was last handled. Empty means the page is in its history state.
     */
    private String mKeyword = "";
    /**
     * The flattened entries of the current results, in display order. They are given to the result
     * adapter and also read by the exact-match search and by the candidates.
     */
    private final List<ItemsBean> mResultItems = new ArrayList<>();
    /**
     * First result position of each result group; the index labels go one per group, in order.
     */
    private final List<Integer> mGroupStarts = new ArrayList<>();
    /**
     * Whether the radical tab is selected. updateTabs forces it to false whenever there are no
     * radical groups.
     */
    private boolean mShowingRadical;

    /**
     * True for the character dictionaries (no highlighting of the keyword in titles).
     */
    public abstract boolean getIsDict();

    /**
     * Background of the page (a drawable id).
     */
    public abstract int getBackground();

    /**
     * Row style of the radical groups (0 = search page rows).
     */
    public abstract int getType();

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Opens the search page with the word in the box (searched at once). An open search page is
     * brought back instead of stacking a new one.
     */
    public static void start(Context context, String word) {
        Intent intent = new Intent(context, SearchWordActivity.class);
        if (!TextUtils.isEmpty(word)) {
            intent.putExtra(EXTRA_WORD, word);
        }
        // CLEAR_TOP together with SINGLE_TOP reuses an open search page. Activities above it
        // close, and it receives the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an Activity, such as the application context, can only start an
        // activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_word;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        findViewById(R.id.ll_search_root).setBackgroundResource(getBackground());
        mRecordManager = new SearchRecordDaoManager();
        mDataService = DictServiceFactory.getFactory().getDataServiceByNet(this);
        initSearchBar();
        initCandidates();
        initHistory();
        initResults();
        // The init calls must run before showHistory, because it touches the views and adapters
        // they create. handleIntent waits for afterCreate, when all of them exist.
        showHistory();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled now, so the voice extra
        // removed below is removed from that intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs for the first intent and for each intent delivered to an open page.
     */
    private void handleIntent(Intent intent) {
        String word = intent.getStringExtra(EXTRA_WORD);
        if (!TextUtils.isEmpty(word)) {
            // setText fires afterTextChanged, which runs onKeywordChanged and starts the search.
            // The cursor then moves to the end of the text.
            mEtSearch.setText(word);
            mEtSearch.setSelection(mEtSearch.getText().length());
        }
        if (EXTRA_VOICE.equals(intent.getStringExtra(EXTRA_VOICE))) {
            // Asked for once: a recreated page does not open the voice input again.
            intent.removeExtra(EXTRA_VOICE);
            startActivity(new Intent(this, VoiceActivity.class));
        }
    }

    private void initSearchBar() {
        mEtSearch = (EditText) findViewById(R.id.et_search_word);
        mIbClear = findViewById(R.id.ib_search_clear);
        final ImageView ivIndex = (ImageView) findViewById(R.id.iv_search_index);
        mLoadingView = findViewById(R.id.pb_search_loading);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change goes through here, including setText calls made by this class.
                onKeywordChanged(s.toString());
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done, or an Enter key-down all trigger the search. Enter's key-up falls
                // through and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onSearchAction();
                    return true;
                }
                return false;
            }
        });
        mIbClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box runs onKeywordChanged with empty text, which brings the history
                // back.
                mEtSearch.setText("");
            }
        });
        findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftInputMethod(BaseSearchWordActivity.this, mEtSearch);
                finish();
            }
        });
        findViewById(R.id.iv_search_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseSearchWordActivity.this, VoiceActivity.class));
            }
        });
        ivIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup manager is made on the first tap and reused after that; initPop runs
                // on every tap.
                if (mPopupIndexManager == null) {
                    mPopupIndexManager = new PopupIndexManager(BaseSearchWordActivity.this, ivIndex);
                }
                mPopupIndexManager.initPop();
            }
        });
    }

    private void initCandidates() {
        mLlCandidates = findViewById(R.id.ll_candidates);
        mRvHorizontalWords = (RecyclerView) findViewById(R.id.rv_horizontal_words);
        mRvVerticalWords = (RecyclerView) findViewById(R.id.rv_vertical_words);
        mIvCandidatesExpand = (ImageView) findViewById(R.id.iv_candidates_expand);
        mHorizontalAdapter = new HorizontalWordsAdapter(this);
        mRvHorizontalWords.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvHorizontalWords.setAdapter(mHorizontalAdapter);
        mVerticalAdapter = new VerticaWordsAdapter(this);
        mVerticalAdapter.showDivider(true);
        // The expanded candidate grid shows seven candidates per row.
        mRvVerticalWords.setLayoutManager(new GridLayoutManager(this, 7));
        mRvVerticalWords.setAdapter(mVerticalAdapter);
        mIvCandidatesExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the single scrolling row and the grid, using the grid's
                // visibility as the current state.
                setCandidatesExpanded(mRvVerticalWords.getVisibility() != View.VISIBLE);
            }
        });
        // Candidates start hidden; setCandidates shows the bar only when there are some.
        mLlCandidates.setVisibility(View.GONE);
        mRvVerticalWords.setVisibility(View.GONE);
    }

    private void initHistory() {
        mLlHistory = findViewById(R.id.ll_history);
        ListView lvHistory = (ListView) findViewById(R.id.lv_history);
        mTvHistoryEmpty = findViewById(R.id.tv_history_empty);
        mHistoryAdapter = new SearchRecentWordAdapter(this, null, R.layout.item_search_recent_word);
        mHistoryAdapter.setOnDelReceodClick(new SearchRecentWordAdapter.OnDelReceodClick() {
            @Override
            public void delReceodClick(SearchRecord record) {
                // After each delete or clear, the history is reloaded from storage rather than
                // edited in the adapter.
                mRecordManager.delRecentWord(record);
                refreshHistory();
            }
        });
        lvHistory.setAdapter(mHistoryAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchRecord record = mHistoryAdapter.getItem(position);
                // An entry opened from the history is saved again, as any opened entry is.
                // Constructing CommonCardJsHelper with its id and spell opens the card, and the
                // object is not kept.
                mRecordManager.saveSearchWordRecordToDB(record);
                new CommonCardJsHelper(BaseSearchWordActivity.this, record.getIdentifier(), record.getSpell());
            }
        });
        findViewById(R.id.tv_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordManager.clearDB();
                refreshHistory();
            }
        });
    }

    private void initResults() {
        mLlTabs = findViewById(R.id.ll_search_tabs);
        mTvTabResult = (TextView) findViewById(R.id.tv_tab_result);
        mTvTabRadical = (TextView) findViewById(R.id.tv_tab_radical);
        mLlResult = findViewById(R.id.ll_result);
        mLvResult = (ListView) findViewById(R.id.lv_search_result);
        mLvIndex = (ListView) findViewById(R.id.lv_search_index);
        mElvRadical = (ExpandableListView) findViewById(R.id.elv_radical);
        mLlNoResult = findViewById(R.id.ll_search_no_result);
        mTvNoResult = (TextView) findViewById(R.id.tv_search_no_result);

        mResultAdapter = new SearchMatchWordAdapter(this, null, R.layout.item_search_match_word);
        mLvResult.setAdapter(mResultAdapter);
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(mResultAdapter.getItem(position));
            }
        });
        mLvResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden as soon as a drag on the results starts.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    CommonUtils.hideSoftInputMethod(BaseSearchWordActivity.this, mEtSearch);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mIndexAdapter = new SearchWordIndexAdapter(this, null, R.layout.item_search_word_index);
        mLvIndex.setAdapter(mIndexAdapter);
        mLvIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped label, then jumps to its group. scrollToGroup also
                // switches back to the results tab.
                mIndexAdapter.setSelectItem(position);
                mIndexAdapter.notifyDataSetChanged();
                scrollToGroup(position);
            }
        });

        mRadicalAdapter = new RadicalSearchAdapter(this, getType());
        // Removes the default group arrow from the radical list.
        mElvRadical.setGroupIndicator(null);
        mElvRadical.setAdapter(mRadicalAdapter);
        mElvRadical.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openItem(mRadicalAdapter.getChild(groupPosition, childPosition));
                // Returning true marks the child click as handled.
                return true;
            }
        });

        mTvTabResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadicalTab(false);
            }
        });
        mTvTabRadical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadicalTab(true);
            }
        });
        findViewById(R.id.tv_search_guess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The did-you-mean page needs a keyword, so with an empty box the tap does
                // nothing.
                if (!TextUtils.isEmpty(mKeyword)) {
                    SearchNearWordActivity.start(BaseSearchWordActivity.this, mKeyword);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An opened entry is saved to the history before its card shows, so the history is
        // reloaded when the user comes back to an empty box. With a keyword in the box, the
        // results stay as they are.
        if (TextUtils.isEmpty(mKeyword)) {
            refreshHistory();
        }
    }

    // ---------------------------------------------------------------- box

    /**
     * Puts a candidate into the box: it replaces the pinyin letters typed at the end, or is
     * appended when there are none.
     */
    public void setMultipleEditText(String word) {
        if (word == null) {
            return;
        }
        String text = mEtSearch.getText().toString();
        int end = text.length();
        // Walks back over trailing Latin letters, including ü and Ü, to find where the pinyin
        // begins. Example: "中guo" with word "国" gives end 1 and the text "中国". "中国" with word "人"
        // has no letters, so the word is appended to give "中国人".
        while (end > 0 && isLatinLetter(text.charAt(end - 1))) {
            end--;
        }
        String newText = text.substring(0, end) + word;
        // setText starts a new search for the changed box.
        mEtSearch.setText(newText);
        mEtSearch.setSelection(newText.length());
    }

    private static boolean isLatinLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == 'ü' || c == 'Ü';
    }

    private static boolean hasLatinLetter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (isLatinLetter(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void onKeywordChanged(String text) {
        String keyword = text.trim();
        // The clear button follows the raw text, so it shows even for spaces alone, while the
        // search uses the trimmed keyword.
        mIbClear.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // An unchanged trimmed keyword is skipped, so typing or deleting spaces at either end does
        // not search again. An empty keyword always passes, so the history is rebuilt whenever the
        // box is cleared.
        if (keyword.equals(mKeyword) && !keyword.isEmpty()) {
            return;
        }
        mKeyword = keyword;
        // Ends the previous keyword's lookups before the new search or the history takes over.
        mSearchSubscriptions.clear();
        if (keyword.isEmpty()) {
            showHistory();
        } else {
            search(keyword);
        }
    }

    /**
     * Search key: the exact match opens its card; without one the "did you mean" page opens.
     */
    private void onSearchAction() {
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        CommonUtils.hideSoftInputMethod(this, mEtSearch);
        // The exact match is looked for only among the results already loaded. Pressing search
        // before they arrive, or after the lookup failed, opens the did-you-mean page.
        ItemsBean exact = findExactMatch(mKeyword);
        if (exact != null) {
            openItem(exact);
        } else {
            SearchNearWordActivity.start(this, mKeyword);
        }
    }

    private ItemsBean findExactMatch(String keyword) {
        for (ItemsBean item : mResultItems) {
            // The comparison uses the word with its superscript removed and trimmed, so an entry
            // carrying a <sup> tag still matches the plain text typed. The first match in result
            // order wins.
            if (keyword.equals(plainWord(item))) {
                return item;
            }
        }
        return null;
    }

    /** The entry's word without its superscript, trimmed. */
    private static String plainWord(ItemsBean item) {
        String word = item.getWord();
        return (word.contains("<sup>") ? CommonUtils.delSupTag(word) : word).trim();
    }

    /**
     * True only for exactly one code point that filterChinese keeps, so a surrogate pair counts as
     * one code point. "中a" and "中国" are both false.
     */
    private static boolean isOneChinese(String text) {
        return text.codePointCount(0, text.length()) == 1 && !TextUtils.isEmpty(StringUtil.filterChinese(text));
    }

    // ---------------------------------------------------------------- history

    private void showHistory() {
        mLlHistory.setVisibility(View.VISIBLE);
        mLlResult.setVisibility(View.GONE);
        mElvRadical.setVisibility(View.GONE);
        mLlTabs.setVisibility(View.GONE);
        mLlNoResult.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        // An empty list hides the candidate bar and collapses the grid.
        setCandidates(new ArrayList<String>());
        // All search state is reset, not only what is visible, so the exact-match lookup and index
        // scrolling cannot act on an earlier keyword's results.
        mResultItems.clear();
        mGroupStarts.clear();
        mResultAdapter.replaceAll(null);
        mIndexAdapter.replaceAll(null);
        mRadicalAdapter.clear();
        mShowingRadical = false;
        refreshHistory();
    }

    private void refreshHistory() {
        List<SearchRecord> records = mRecordManager.getRecentSearchRecord();
        mHistoryAdapter.replaceAll(records);
        // A null list from storage counts as empty.
        boolean empty = records == null || records.isEmpty();
        mTvHistoryEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_history_clear).setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    // ---------------------------------------------------------------- search

    private void search(final String keyword) {
        mLlHistory.setVisibility(View.GONE);
        mLlNoResult.setVisibility(View.GONE);
        // The spinner stays up until the main results arrive. updateTabs reads it to keep the
        // no-result view hidden while loading.
        mLoadingView.setVisibility(View.VISIBLE);
        mResultAdapter.setKeyword(keyword);
        mResultAdapter.setHz(!getIsDict() && !TextUtils.isEmpty(StringUtil.filterChinese(keyword)));

        // The calls of an earlier keyword were unsubscribed when the keyword changed.
        mSearchSubscriptions.add(mDataService.searchWord(keyword, new CommandCallback<SearchWordResult>() {
            @Override
            public void onSuccess(SearchWordResult result) {
                showResults(keyword, result);
            }

            @Override
            public void onFail(Throwable e) {
                // A failed lookup is shown as an empty result with the no-result text, not as an
                // error.
                showResults(keyword, null);
            }
        }));
        mSearchSubscriptions.add(mDataService.searchWordIndex(keyword, new CommandCallback<SearchWordResultIndexEntity>() {
            @Override
            public void onSuccess(SearchWordResultIndexEntity entity) {
                showIndex(entity == null ? null : entity.getItems());
            }

            @Override
            public void onFail(Throwable e) {
                // On failure the index labels are cleared and hidden.
                showIndex(null);
            }
        }));
        // A single character (or radical) typed: the characters of its radical come as a second tab.
        mRadicalAdapter.clear();
        // Clearing the radical groups and updating the tabs right away removes the previous
        // keyword's radical tab before any answer arrives.
        updateTabs();
        if (isOneChinese(keyword)) {
            mSearchSubscriptions.add(mDataService.searchRadical(keyword, new CommandCallback<SearchWordResult>() {
                @Override
                public void onSuccess(SearchWordResult result) {
                    showRadicals(result);
                }

                // A failed radical lookup leaves the radical tab absent, and the results alone
                // decide what shows.
                @Override
                public void onFail(Throwable e) {
                }
            }));
        }
    }

    private void showResults(String keyword, SearchWordResult result) {
        mLoadingView.setVisibility(View.GONE);
        mResultItems.clear();
        mGroupStarts.clear();
        mResultItems.addAll(entries(result, mGroupStarts));
        mResultAdapter.replaceAll(mResultItems);
        // Each new result set starts scrolled to the top.
        mLvResult.setSelection(0);
        boolean empty = mResultItems.isEmpty();
        if (empty) {
            // The text is set here, but updateTabs decides whether the no-result view shows; it
            // stays hidden when radical groups exist.
            mTvNoResult.setText(String.format(getString(R.string.dict_load_no_result_text), keyword));
        }
        // Pinyin input: the characters found are offered as candidates for the letters typed.
        List<String> candidates = new ArrayList<>();
        if (hasLatinLetter(keyword)) {
            // LinkedHashSet drops repeated characters and keeps result order. Example: typing
            // "zhong" with results 中, 中国, 种 and 中 gives the candidates 中 and 种, since 中国 is not a
            // single character.
            LinkedHashSet<String> chars = new LinkedHashSet<>();
            for (ItemsBean item : mResultItems) {
                String word = plainWord(item);
                if (isOneChinese(word)) {
                    chars.add(word);
                }
            }
            candidates.addAll(chars);
        }
        setCandidates(candidates);
        updateTabs();
    }

    /**
     * The entries (with a word) of the result's groups in order; starts, when given, gets the
     * first position of each group.
     */
    private static List<ItemsBean> entries(SearchWordResult result, List<Integer> starts) {
        List<ItemsBean> entries = new ArrayList<>();
        if (result == null || result.getData() == null) {
            return entries;
        }
        for (SearchWordResult.SearchWordItem group : result.getData()) {
            if (group == null || group.getIndices() == null || group.getIndices().getItems() == null) {
                continue;
            }
            // A start is recorded for each group that has an item list, before its items are
            // added. Example: groups of 3 and 2 entries give starts 0 and 3.
            if (starts != null) {
                starts.add(entries.size());
            }
            for (ItemsBean item : group.getIndices().getItems()) {
                // Items without a word are left out, because plainWord calls contains on the word.
                if (item != null && item.getWord() != null) {
                    entries.add(item);
                }
            }
        }
        return entries;
    }

    private void showIndex(List<SearchWordResultIndexEntity.ItemsBean> items) {
        // Each new label set clears the old highlight.
        mIndexAdapter.setSelectItem(-1);
        mIndexAdapter.replaceAll(items);
        // The index column shows only for two or more labels.
        mLvIndex.setVisibility(items == null || items.size() < 2 ? View.GONE : View.VISIBLE);
    }

    /** Scrolls the results to the group of the index label at position. */
    private void scrollToGroup(int position) {
        // Labels and groups pair up by position, and a label beyond the recorded groups is
        // ignored.
        if (position < mGroupStarts.size()) {
            showRadicalTab(false);
            mLvResult.setSelection(mGroupStarts.get(position));
        }
    }

    /**
     * Groups the characters of the radical by their remaining stroke count, under the radical's name.
     */
    private void showRadicals(SearchWordResult result) {
        // TreeMap keeps the stroke counts in ascending order, so groups run from fewest remaining
        // strokes up. Example: rest strokes 3, 1 and 3 give group 1 with one item and group 3 with
        // two.
        TreeMap<Integer, List<ItemsBean>> byStrokes = new TreeMap<>();
        List<ItemsBean> entries = entries(result, null);
        for (ItemsBean item : entries) {
            List<ItemsBean> list = byStrokes.get(item.getRest_stroke());
            if (list == null) {
                list = new ArrayList<>();
                byStrokes.put(item.getRest_stroke(), list);
            }
            list.add(item);
        }
        List<RadicalGroupItem> groups = new ArrayList<>();
        for (Map.Entry<Integer, List<ItemsBean>> entry : byStrokes.entrySet()) {
            // Each group's radical comes from getBs of its first item.
            groups.add(new RadicalGroupItem(entry.getValue().get(0).getBs(), entry.getKey(), entry.getValue().size()));
        }
        mRadicalAdapter.setData(groups, byStrokes);
        if (!groups.isEmpty()) {
            // The tab label shows the first group's radical and the total character count across
            // all groups.
            mTvTabRadical.setText(String.format(getString(R.string.ui_search_tab_radical), groups.get(0).getRadical(), entries.size()));
            // A single group is expanded at once, so its characters show without a tap.
            if (groups.size() == 1) {
                mElvRadical.expandGroup(0);
            }
        }
        updateTabs();
    }

    private void showRadicalTab(boolean radical) {
        mShowingRadical = radical;
        updateTabs();
    }

    /**
     * Shows the results or the radical tab, the tab bar when there are radical groups, and the
     * no-result view when there is nothing at all.
     */
    private void updateTabs() {
        // With an empty box the history owns the screen, and none of these views may appear.
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }
        boolean hasRadical = mRadicalAdapter.getGroupCount() > 0;
        // Drops a radical selection left over when the new keyword has no radical groups.
        mShowingRadical &= hasRadical;
        mLlTabs.setVisibility(hasRadical ? View.VISIBLE : View.GONE);
        int selected = getResources().getColor(R.color.ui_primary);
        int normal = getResources().getColor(R.color.ui_text_sub);
        mTvTabResult.setTextColor(mShowingRadical ? normal : selected);
        mTvTabRadical.setTextColor(mShowingRadical ? selected : normal);
        boolean loading = mLoadingView.getVisibility() == View.VISIBLE;
        // The no-result view shows only once loading is over and there are neither results nor
        // radical groups. A radical hit with zero results still shows the tabs instead.
        boolean noResult = !loading && mResultItems.isEmpty() && !hasRadical;
        mLlNoResult.setVisibility(noResult ? View.VISIBLE : View.GONE);
        mElvRadical.setVisibility(mShowingRadical ? View.VISIBLE : View.GONE);
        mLlResult.setVisibility(!mShowingRadical && !noResult && !mResultItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setCandidates(List<String> candidates) {
        mHorizontalAdapter.setData(candidates);
        mVerticalAdapter.setData(candidates);
        mLlCandidates.setVisibility(candidates.isEmpty() ? View.GONE : View.VISIBLE);
        // The grid stays expanded across updates only if it was expanded before and there are
        // still candidates.
        setCandidatesExpanded(mRvVerticalWords.getVisibility() == View.VISIBLE && !candidates.isEmpty());
    }

    private void setCandidatesExpanded(boolean expanded) {
        mRvVerticalWords.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the row's space in the layout while the grid is open.
        mRvHorizontalWords.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
        mIvCandidatesExpand.setImageResource(expanded ? R.drawable.dict_icon_search_upward_arrow : R.drawable.dict_icon_search_down_arrow);
    }

    // ---------------------------------------------------------------- open

    /**
     * Keeps the entry in the history, then opens its card.
     */
    private void openItem(ItemsBean item) {
        if (item == null) {
            return;
        }
        DictWord dictWord = new DictWord();
        dictWord.setId(item.getIdentifier());
        dictWord.setDictId(ConfigProperty.getDictId());
        // The title keeps any superscript tag; only the type test uses the stripped word.
        dictWord.setTitle(item.getWord());
        // The types the server and the other pages give: 1 character, 2 function word, 3 word.
        dictWord.setType(item.getXuci() ? 2 : isOneChinese(plainWord(item)) ? 1 : 3);
        dictWord.setSpell(item.getSpell());
        dictWord.setExplain(item.getExplain() == null ? "" : item.getExplain());
        dictWord.setTraditional_font(item.getTraditional_font());
        dictWord.setTraditional_fonts(item.getTradition_fonts());
        dictWord.setVariant_fonts(item.getVariant_fonts());
        // The entry is saved before its card opens, so the history already lists it when onResume
        // reloads it on return to an empty box.
        mRecordManager.saveSearchWordRecordToDB(dictWord);
        CommonUtils.hideSoftInputMethod(this, mEtSearch);
        new CommonCardJsHelper(this, item.getIdentifier(), item.getSpell());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends every pending lookup for good when the page is destroyed.
        mSearchSubscriptions.unsubscribe();
    }
}
