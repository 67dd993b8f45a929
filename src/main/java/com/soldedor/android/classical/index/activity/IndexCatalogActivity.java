/*
 * Runs a two-pane index screen; subclasses only name the index type and the default title.
 * afterCreate loads the catalogue (IndexLevel3Bean) from IndexDataStore or the network, and
 * showCatalog then opens its first group and selects entry (0, 0). Every selection, whether from
 * showCatalog, a catalogue click or the retry listener, goes through selectEntry, which turns a
 * (group, child) pair into a key for loadWordList; that method again tries the store before the
 * network. The word list, the section tabs and the scroll listener share the mScrollingByTab flag.
 * All network subscriptions are gathered in mSubscriptions and cancelled in onDestroy.
 */
package com.soldedor.android.classical.index.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictOfflineServiceImpl;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.datastore.IndexDataStore;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.datastore.bean.WordListItemModel;
import com.soldedor.android.classical.datastore.bean.WordListModel;
import com.soldedor.android.classical.index.Adapter.IndexDepthFiveAdapter;
import com.soldedor.android.classical.index.Adapter.IndexDepthFiveRightAdapter;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.index.view.FlowTabView;
import com.soldedor.android.classical.view.PinnedSectionListView;
import com.soldedor.android.classical.view.pagestate.PageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * An index screen: the catalogue of the index on the left (groups that open to their entries),
 * the words of the chosen entry on the right with their section headers pinned. At depth three
 * the sections are also offered as tabs above the words. A word opens its card. The catalogue and
 * word lists are kept in the IndexDataStore, so a loaded index opens again from there, without
 * asking the server.
 */
public abstract class IndexCatalogActivity extends DictWrapActivity {
    private ListView mLvCatalog;
    private PinnedSectionListView mLvWords;
    private FlowTabView mTabView;
    private View mTvWordsEmpty;
    private IndexDepthFiveAdapter mCatalogAdapter;
    private IndexDepthFiveRightAdapter mWordAdapter;
    private PageManager mPageManager;
    /**
     * Null until a catalogue is shown; the retry listener uses it to tell a failed catalogue from
     * a failed word list, and getEntryKey needs it set.
     */
    private IndexLevel3Bean mCatalog;
    /**
     * Holds the catalogue request and every word-list request, so onDestroy cancels whichever are
     * still running.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The latest network word-list request, dropped before the next entry's list is loaded.
     */
    private Subscription mWordSubscription;
    /**
     * True from a tab jump until the next touch scroll; while it is set, scrolling the list does
     * not change the selected tab.
     */
    private boolean mScrollingByTab;

    /**
     * The index type asked of the data service ("pinyin", "stroke").
     */
    protected abstract String getIndexType();

    /**
     * The title shown when the index entry gives none.
     */
    protected abstract int getDefaultTitle();

    @Override
    protected int getLayout() {
        return R.layout.activity_index_catalog;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        IndexJumpHelper.showTitle(this, getDefaultTitle());
        mLvCatalog = (ListView) findViewById(R.id.lv_index_catalog);
        mLvWords = (PinnedSectionListView) findViewById(R.id.lv_index_words);
        mTabView = (FlowTabView) findViewById(R.id.ftv_index_tabs);
        mTvWordsEmpty = findViewById(R.id.tv_index_words_empty);

        // Resolved once and handed to both adapters.
        String imagePath = getImgRealPath();
        mCatalogAdapter = new IndexDepthFiveAdapter(this);
        mCatalogAdapter.setRealImagePath(imagePath);
        mLvCatalog.setAdapter(mCatalogAdapter);
        mLvCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCatalogClick(position);
            }
        });

        mWordAdapter = new IndexDepthFiveRightAdapter(this);
        mWordAdapter.setRealImagePath(imagePath);
        mLvWords.setShadowVisible(false);
        mLvWords.setAdapter(mWordAdapter);
        mLvWords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, and the adapter index leaves them out.
                onWordClick(position - mLvWords.getHeaderViewsCount());
            }
        });
        mLvWords.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A finger scroll hands tab tracking back to the list after a tab jump.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    mScrollingByTab = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!mScrollingByTab) {
                    syncTabWithList(firstVisibleItem);
                }
            }
        });
        // Hidden until a depth-three word list with sections is shown.
        mTabView.setVisibility(View.GONE);
        mTabView.setOnTabSelectedListener(new FlowTabView.OnTabSelectedListener() {
            @Override
            public void onTabClick(int position, String value) {
                scrollToSection(value);
            }
        });

        mPageManager = PageManager.generate(this, R.id.fl_index_content, new PageManager.OnRetryListener() {
            @Override
            public void onRetry() {
                // A failed word list is asked for again; a failed catalogue is loaded again.
                if (mCatalog == null) {
                    loadCatalog();
                } else {
                    // Repeats the load for the entry the catalogue adapter still marks as
                    // selected.
                    selectEntry(mCatalogAdapter.getSelectedGroupPos(), mCatalogAdapter.getSelectedChildPos());
                }
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        loadCatalog();
    }

    /**
     * Offline images first, the data service's image base otherwise; never null.
     */
    private String getImgRealPath() {
        String path = new DictOfflineServiceImpl(this).getRefPath("image");
        // An offline path counts only if it names something that exists on disk.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = DictServiceFactory.getFactory().getDataApi(this).getRefPath("image");
        }
        return path == null ? "" : path;
    }

    private void loadCatalog() {
        // The catalogue is stored per index type, so the pinyin and stroke screens keep separate
        // copies.
        IndexLevel3Bean cached = IndexDataStore.getIndexLevel(this, getIndexType());
        if (cached != null && cached.getList() != null && !cached.getList().isEmpty()) {
            // A stored catalogue is shown without asking the server again.
            showCatalog(cached);
            return;
        }
        mPageManager.showLoading();
        mSubscriptions.add(DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getIndexLevel(getIndexType(), new CommandCallback<IndexLevel3Bean>() {
                    @Override
                    public void onSuccess(IndexLevel3Bean bean) {
                        // An empty catalogue is not stored, so the next opening asks the server
                        // again.
                        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                            mPageManager.showEmpty();
                            return;
                        }
                        // Same type key as the lookup at the top of loadCatalog.
                        IndexDataStore.putIndexLevel(IndexCatalogActivity.this, getIndexType(), bean);
                        showCatalog(bean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mPageManager.showRetry();
                    }
                }));
    }

    /**
     * Shows the catalogue (loaded once per screen) with its first group open and the words of its
     * first entry.
     */
    private void showCatalog(IndexLevel3Bean bean) {
        mCatalog = bean;
        mCatalogAdapter.setData(bean);
        mPageManager.showContent();
        // Opens group 0 only if the adapter lets it expand; selectEntry(0, 0) loads the first
        // entry's words either way.
        mCatalogAdapter.openItem(0);
        selectEntry(0, 0);
    }

    private void onCatalogClick(int position) {
        // A negative child marks a group row, which the check below relies on.
        int group = mCatalogAdapter.getGroupPosition(position);
        int child = mCatalogAdapter.getChildPosition(position);
        if (child >= 0) {
            selectEntry(group, child);
            return;
        }
        // Opening a group shows the words of its first entry.
        if (mCatalogAdapter.toggleItem(group) && group != mCatalogAdapter.getSelectedGroupPos()) {
            selectEntry(group, 0);
        }
        // Scrolls the catalogue so the clicked group's row sits at the top after its children
        // appear or vanish.
        mLvCatalog.setSelection(mCatalogAdapter.getParentListPosition(group));
    }

    /**
     * The key a word list is asked for: the entry of the group's key list (at depth two, of its
     * item list, as the catalogue shows it), else of its item list.
     */
    private String getEntryKey(int group, int child) {
        // Example: a group at a depth other than two, with key list [a, b] and item list [x, y,
        // z], gives b for child 1; child 2 falls through to z. At depth two, child 1 gives y.
        IndexLevel3Bean.Level1 level1 = mCatalog.getList().get(group);
        if (mCatalog.getDepth() != IndexLevel3Bean.DEPTH_TWO && level1.getKeyList() != null && child < level1.getKeyList().size()) {
            return level1.getKeyList().get(child);
        }
        if (level1.getItemList() != null && child < level1.getItemList().size()) {
            return level1.getItemList().get(child);
        }
        // Null when the child lies beyond both lists; selectEntry then leaves the selection and
        // the words unchanged.
        return null;
    }

    private void selectEntry(int group, int child) {
        String key = getEntryKey(group, child);
        if (key == null) {
            return;
        }
        // The selection is recorded before loading, so a retry after a failed word list asks for
        // this entry again.
        mCatalogAdapter.setSelectedGroupPos(group);
        mCatalogAdapter.setSelectedChildPos(child);
        mCatalogAdapter.notifyDataSetChanged();
        loadWordList(key);
    }

    private void loadWordList(final String key) {
        // The list asked for before is not shown any more.
        if (mWordSubscription != null) {
            mWordSubscription.unsubscribe();
        }
        // Word lists are stored per index type and entry key.
        WordListModel cached = IndexDataStore.getWordList(this, getIndexType(), key, WordListModel.class);
        if (cached != null && cached.getItems() != null && !cached.getItems().isEmpty()) {
            showWordList(cached);
            return;
        }
        mWordSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getWordList(getIndexType(), key, new CommandCallback<WordListModel>() {
                    @Override
                    public void onSuccess(WordListModel model) {
                        // A null answer is not stored, but it is still shown as an empty list.
                        if (model != null) {
                            IndexDataStore.putWordList(IndexCatalogActivity.this, getIndexType(), key, model);
                        }
                        // Unlike the catalogue, an empty word list is shown in place with its own
                        // empty text rather than the empty page.
                        showWordList(model);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The retry page replaces the content, and its listener reselects the
                        // entry held by the catalogue adapter.
                        mPageManager.showRetry();
                    }
                });
        // Also added to the composite so onDestroy cancels it.
        mSubscriptions.add(mWordSubscription);
    }

    private void showWordList(WordListModel model) {
        // Clears the previous list's filler row; fillAfterLastSection sizes it again later for
        // depth-three lists.
        mWordAdapter.resetEmptyItem();
        mWordAdapter.setData(model);
        mWordAdapter.notifyDataSetChanged();
        // Each new list starts at its top.
        mLvWords.setSelection(0);
        mPageManager.showContent();
        boolean empty = model == null || model.getItems() == null || model.getItems().isEmpty();
        mTvWordsEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        List<String> sections = getSections();
        // Tabs appear only for depth-three catalogues whose list has at least one named section
        // header.
        if (mCatalog != null && mCatalog.getDepth() == IndexLevel3Bean.DEPTH_THREE && !sections.isEmpty()) {
            mTabView.setData(sections);
            mTabView.setVisibility(View.VISIBLE);
            // Posted so the list has been laid out and has a width and height before its rows are
            // measured.
            mLvWords.post(new Runnable() {
                @Override
                public void run() {
                    fillAfterLastSection();
                }
            });
        } else {
            mTabView.setVisibility(View.GONE);
        }
    }

    /**
     * The section header texts of the word list shown, in order.
     */
    private List<String> getSections() {
        List<String> sections = new ArrayList<>();
        List<WordListItemModel> items = mWordAdapter.getData();
        if (items == null) {
            return sections;
        }
        for (WordListItemModel item : items) {
            // Section header rows have section type 1; headers without text get no tab.
            if (item != null && item.getSection_type() == 1 && !TextUtils.isEmpty(item.getSection_value())) {
                sections.add(item.getSection_value());
            }
        }
        return sections;
    }

    /**
     * Gives the word list a filler row after the words, as high as the list less the last section, so
     * a tab brings even the last section to the top.
     */
    private void fillAfterLastSection() {
        List<WordListItemModel> items = mWordAdapter.getData();
        if (items == null || items.isEmpty()) {
            return;
        }
        // Walks back to the last header row; with no header it stops at row 0 and measures the
        // whole list.
        int last = items.size() - 1;
        while (last > 0 && items.get(last).getSection_type() != 1) {
            last--;
        }
        int width = View.MeasureSpec.makeMeasureSpec(mLvWords.getWidth(), View.MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = last; i < items.size(); i++) {
            // Each row from the last header on is built fresh and measured at the list's exact
            // width with unbounded height.
            View row = mWordAdapter.getView(i, null, mLvWords);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        // Example: a 1200-pixel list whose last section measures 500 gets a 700-pixel filler, and
        // a section taller than the list gets none.
        mWordAdapter.setEmptyItemHeight(Math.max(mLvWords.getHeight() - height, 0));
    }

    private void scrollToSection(String value) {
        List<WordListItemModel> items = mWordAdapter.getData();
        if (items == null || value == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            WordListItemModel item = items.get(i);
            if (item != null && item.getSection_type() == 1 && value.equals(item.getSection_value())) {
                // Set before setSelection so the scroll callbacks it causes do not move the tab
                // highlight.
                mScrollingByTab = true;
                // Turns the adapter index back into a list position by adding the header count.
                mLvWords.setSelection(i + mLvWords.getHeaderViewsCount());
                return;
            }
        }
    }

    private void syncTabWithList(int firstVisibleItem) {
        if (mTabView.getVisibility() != View.VISIBLE) {
            return;
        }
        List<WordListItemModel> items = mWordAdapter.getData();
        if (items == null || items.isEmpty()) {
            return;
        }
        // Positions past the data rows are clamped to the last row, and the loop walks up to the
        // nearest header; a negative value, while headers are on screen, selects nothing.
        int position = Math.min(firstVisibleItem - mLvWords.getHeaderViewsCount(), items.size() - 1);
        for (int i = position; i >= 0; i--) {
            WordListItemModel item = items.get(i);
            if (item != null && item.getSection_type() == 1) {
                mTabView.setSelectedByValue(item.getSection_value());
                return;
            }
        }
    }

    private void onWordClick(int position) {
        List<WordListItemModel> items = mWordAdapter.getData();
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        WordListItemModel item = items.get(position);
        // Header rows open no card.
        if (item == null || item.getSection_type() == 1) {
            return;
        }
        // The identifier is preferred, and the key is used when it is empty.
        String identifier = TextUtils.isEmpty(item.getIdentifier()) ? item.getKey() : item.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        // Constructed only; the object is not kept.
        new CommonCardJsHelper(this, identifier, item.getWyw_spell());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the catalogue request and any word-list request still running.
        mSubscriptions.unsubscribe();
    }
}
