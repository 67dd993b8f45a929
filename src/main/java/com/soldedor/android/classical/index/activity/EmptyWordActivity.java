package com.soldedor.android.classical.index.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.EmptyWordEntity;
import com.soldedor.android.classical.datastore.IndexDataStore;
import com.soldedor.android.classical.index.Adapter.EmptyWordAdapter;
import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.view.CommonToolBar;
import com.soldedor.android.classical.view.pagestate.PageManager;

import rx.Subscription;

/**
 * The function words (虚词) index: a grid of the characters, four a row; a character opens its
 * card. The list is kept in the IndexDataStore and opens again from there, without asking the
 * server.
 */
public class EmptyWordActivity extends DictWrapActivity {
    public static final String EXTRA_TITLE = "index_title";
    private static final String TAG = "EmptyWordActivity";

    private EmptyWordAdapter mAdapter;
    private PageManager mPageManager;
    private Subscription mSubscription;

    public static void start(Context context, IndexDisplayBean bean) {
        Intent intent = new Intent(context, EmptyWordActivity.class);
        if (bean != null) {
            intent.putExtra(EXTRA_TITLE, bean.getTitle());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_empty_word;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            toolBar.setTitle(R.string.dict_frequent_chinese_xuci);
        } else {
            toolBar.setTitle(title);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_empty_word);
        // EmptyWordAdapter lays its cells out for four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new EmptyWordAdapter(null, this);
        recyclerView.setAdapter(mAdapter);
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
        EmptyWordEntity stored = null;
        try {
            stored = IndexDataStore.getWordList(this, IndexDataStore.TYPE_XUCI, "", EmptyWordEntity.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "function words cache not readable", e);
        }
        if (stored != null && stored.getItems() != null && !stored.getItems().isEmpty()) {
            // Stored words are shown without asking the server again.
            mAdapter.addData(stored.getItems());
            mPageManager.showContent();
            return;
        }
        mPageManager.showLoading();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getEmptyWords(new CommandCallback<EmptyWordEntity>() {
                    @Override
                    public void onSuccess(EmptyWordEntity entity) {
                        if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
                            mPageManager.showEmpty();
                            return;
                        }
                        try {
                            IndexDataStore.putWordList(EmptyWordActivity.this, IndexDataStore.TYPE_XUCI, "", entity);
                        } catch (RuntimeException e) {
                            Log.w(TAG, "function words not cached", e);
                        }
                        mAdapter.addData(entity.getItems());
                        mPageManager.showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mPageManager.showRetry();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
