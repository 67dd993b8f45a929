/*
 * Lists every education product except the one for the configured dictionary, using a PageManager
 * to switch the content area between loading, retry and content states. It checks network
 * availability first, then reads the Keys.KEY_DISCOVERY cache shared with DiscoveryActivity, or
 * fetches over the network when that cache is empty. Tapping a row opens the product's download
 * URL through a browser chooser. The request subscription is cancelled in onDestroy.
 */
package com.soldedor.android.classical.discovery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.soldedor.android.classical.CloudAtlasConstant;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.discovery.adapter.EduProductsAdapter;
import com.soldedor.android.classical.utils.JsonUtil;
import com.soldedor.android.classical.utils.NetworkTool;
import com.soldedor.android.classical.utils.RxUtil;
import com.soldedor.android.classical.view.CommonToolBar;
import com.soldedor.android.classical.view.pagestate.PageManager;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.dictionary.module.ConfigProperty;

import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 教育产品
 */

public class EduProductsActivity extends DictWrapActivity {
    EduProductsAdapter mEduProductsAdapter;
    @BindView(R.id.listview)
    ListView mListView;
    /**
     * The product last tapped; the click listener sets it, and nothing else in this class reads
     * it.
     */
    EduProducts.ItemsBean mTempItemsBean;
    PageManager mPageManager;
    @BindView(R.id.toolbar)
    CommonToolBar mToolBar;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_edu_products;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        initData();
    }

    private void initData() {
        /**发现-进入次数*/
        CloudAtlas.onEvent(CloudAtlasConstant.DICT_ENTER_DISCOVERY_ID);
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mToolBar.setTitle(R.string.dict_title_product);

        // Shows the loading state immediately. getEduProducts later replaces it with content or
        // retry.
        mPageManager = PageManager.generate(this, R.id.rl_content, null);
        mPageManager.showLoading();


        mEduProductsAdapter = new EduProductsAdapter(EduProductsActivity.this, null, R.layout.item_discovery_edu_products);
        mListView.setAdapter(mEduProductsAdapter);
        mListView.setOnItemClickListener(eduProductsItemClickListener);
        // Runs once per creation, unlike DiscoveryActivity, which reloads from onResume.
        getEduProducts();
    }

    /**
     * Reads from the cache or the network into the adapter without a limit on item count. The
     * filter drops only the item whose type id equals ConfigProperty.getDictId(), unlike
     * DiscoveryActivity's fixed per-dictionary rules.
     */
    public void getEduProducts() {
        // The network check comes first, so the retry state appears when offline even if a cached
        // list exists.
        if (!NetworkTool.networkAvailable(mContext)) {
            mPageManager.showRetry();
        } else {

            String eduProductStr = mSharedPreferencesUtil.getString(Keys.KEY_DISCOVERY);
            if (TextUtils.isEmpty(eduProductStr)) {
                Subscription subscription = DictServiceFactory.getFactory().getDataServiceByNet(EduProductsActivity.this).getEduProductsInfo(new CommandCallback<EduProducts>() {
                    @Override
                    public void onSuccess(EduProducts eduProducts) {
                        if (eduProducts != null && eduProducts.getItems() != null && !eduProducts.getItems().isEmpty()) {
                            Iterator<EduProducts.ItemsBean> iter = eduProducts.getItems().iterator();
                            while (iter.hasNext()) {
                                EduProducts.ItemsBean itemsBean = iter.next();
                                // Removes through the iterator. Removing from the list inside a
                                // for-each loop would throw ConcurrentModificationException.
                                if (itemsBean.getType_id() == ConfigProperty.getDictId()) {
                                    iter.remove();
                                }
                            }
                            mEduProductsAdapter.addAll(eduProducts.getItems());
                            // Caches the response after removal, so the stored JSON lacks the
                            // current dictionary's product. DiscoveryActivity later reads this
                            // same filtered list.
                            mSharedPreferencesUtil.putString(Keys.KEY_DISCOVERY, JsonUtil.toJson(eduProducts));
                            mPageManager.showContent();
                        } else {
                            // An empty or null response shows retry, and nothing is cached.
                            mPageManager.showRetry();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mPageManager.showRetry();
                    }
                });
                mCompositeSubscription.add(subscription);
            } else {
                // The cached path runs synchronously and shows content even if filtering leaves
                // the list empty.
                EduProducts eduProducts = JsonUtil.fromJson(eduProductStr, EduProducts.class);
                List<EduProducts.ItemsBean> itemsBeanList = eduProducts.getItems();

                Iterator<EduProducts.ItemsBean> iter = itemsBeanList.iterator();
                while (iter.hasNext()) {
                    EduProducts.ItemsBean itemsBean = iter.next();
                    if (itemsBean.getType_id() == ConfigProperty.getDictId()) {
                        iter.remove();
                    }
                }
                mEduProductsAdapter.addAll(itemsBeanList);
                mPageManager.showContent();
            }
        }
    }

    AdapterView.OnItemClickListener eduProductsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mTempItemsBean = mEduProductsAdapter.getItem(position);
            // Opens the product's download URL in a browser picked by the user.
            startBrowser(mTempItemsBean.getAndroid_download_url());

        }
    };

    private void startBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(Intent.createChooser(intent, "请选择浏览器"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a network request that has not finished, so its callback no longer drives the
        // page state.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

}
