/*
 * Shows the function-word characters in a four-column grid, taken either from the copy kept in
 * IndexDataStore or from the network data service. A non-empty answer from the network is stored
 * before it is shown. onCreateInit builds the grid, the adapter and the page-state manager, then
 * afterCreate calls loadWords. The retry listener calls loadWords again after a failure. The
 * network request's Subscription is kept so onDestroy can cancel it.
 */
package com.soldedor.android.classical.index.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.EmptyWordEntity;
import com.soldedor.android.classical.datastore.IndexDataStore;
import com.soldedor.android.classical.index.Adapter.EmptyWordAdapter;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.view.pagestate.PageManager;

import rx.Subscription;

/**
 * The function words (虚词) index: a grid of the characters, four a row; a character opens its
 * card. The list is kept in the IndexDataStore and opens again from there, without asking the
 * server.
 */
public class EmptyWordActivity extends DictWrapActivity {
    /**
     * Created with no data in onCreateInit; loadWords hands it each loaded list through addData.
     */
    private EmptyWordAdapter mAdapter;
    private PageManager mPageManager;
    /**
     * Set only when the list had to be asked of the network; it stays null when the stored copy
     * was used.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_empty_word;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        IndexJumpHelper.showTitle(this, R.string.dict_frequent_chinese_xuci);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_empty_word);
        // EmptyWordAdapter lays its cells out for four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts without data; loadWords supplies the items once they are found.
        mAdapter = new EmptyWordAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
        // The page state covers the content frame, and its retry action repeats the whole load,
        // stored copy first.
        mPageManager = PageManager.generate(this, R.id.fl_empty_word_content, new PageManager.OnRetryListener() {
            @Override
            public void onRetry() {
                loadWords();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        loadWords();
    }

    private void loadWords() {
        // putWordList in onSuccess uses the same type and key, so a list saved there is found here
        // on the next opening.
        EmptyWordEntity stored = IndexDataStore.getWordList(this, IndexDataStore.TYPE_XUCI, "", EmptyWordEntity.class);
        if (stored != null && stored.getItems() != null && !stored.getItems().isEmpty()) {
            // Stored words are shown without asking the server again.
            mAdapter.addData(stored.getItems());
            mPageManager.showContent();
            return;
        }
        // Only reached when nothing usable is stored: a null entity, null items and an empty list
        // all count as missing.
        mPageManager.showLoading();
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getEmptyWords(new CommandCallback<EmptyWordEntity>() {
                    @Override
                    public void onSuccess(EmptyWordEntity entity) {
                        // An empty answer is neither stored nor shown, so the next opening asks
                        // the server again.
                        if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
                            mPageManager.showEmpty();
                            return;
                        }
                        // Stored before display, so a later opening takes the early return above.
                        IndexDataStore.putWordList(EmptyWordActivity.this, IndexDataStore.TYPE_XUCI, "", entity);
                        mAdapter.addData(entity.getItems());
                        mPageManager.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The retry view's listener calls loadWords again.
                        mPageManager.showRetry();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the stored list was shown, since no request was made then.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
