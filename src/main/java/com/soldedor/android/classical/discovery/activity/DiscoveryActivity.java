/*
 * Builds the discovery screen: a grid of learning columns from static data, and a list of at most
 * two education products read from cached JSON or, when nothing is cached, fetched over the
 * network. onCreateInit sets up the adapters and listeners. onResume calls getEduProducts while
 * the product adapter is still empty, and onDestroy unsubscribes the network request kept in the
 * shared CompositeSubscription. Tapping a product opens its download URL through a browser
 * chooser, "more" opens EduProductsActivity, and learnColumnOnItemClick maps a column's title to
 * the query parameter sent to LearnColumnActivity.
 */
package com.soldedor.android.classical.discovery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.EduProducts;
import com.soldedor.android.classical.discovery.DiscoveryData;
import com.soldedor.android.classical.discovery.DiscoveryJsHelper;
import com.soldedor.android.classical.discovery.adapter.EduProductsAdapter;
import com.soldedor.android.classical.discovery.adapter.LearncolumnAdapter;
import com.soldedor.android.classical.discovery.entity.Learncolumn;
import com.soldedor.android.classical.utils.JsonUtil;
import com.soldedor.android.classical.utils.RxUtil;
import com.soldedor.android.classical.view.NoScrollGridView;
import com.soldedor.android.classical.view.NoScrollListview;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 发现界面
 */

public class DiscoveryActivity extends DictWrapActivity implements IStatusBarInterface {

    @BindView(R.id.gridview)
    NoScrollGridView mGridView;
    @BindView(R.id.listview)
    NoScrollListview mListView;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    LearncolumnAdapter mLearncolumnAdapter;
    DiscoveryJsHelper mDiscoveryJsHelper;
    EduProductsAdapter mEduProductsAdapter;
    /**
     * The product last tapped in the list; the click listener sets it, and nothing else in this
     * class reads it.
     */
    EduProducts.ItemsBean mTempItemsBean;
    /**
     * Collects the network subscriptions started by getEduProducts so that onDestroy can cancel
     * them together.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected int getLayout() {
        return R.layout.activity_discovery;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        initData();
    }

    private void initData() {
        // Obtains the composite before any request can be added to it, because getEduProducts (run
        // from onResume, after this) adds its subscription here.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        mDiscoveryJsHelper = new DiscoveryJsHelper(this);

        //静态加载
        List<Learncolumn> learncolumnList = DiscoveryData.getLearncolumn();
        mLearncolumnAdapter = new LearncolumnAdapter(this, learncolumnList);
        mGridView.setAdapter(mLearncolumnAdapter);
        // The adapter starts with no data, so getCount() is 0 until getEduProducts fills it, and
        // onResume relies on that count to decide whether to load.
        mEduProductsAdapter = new EduProductsAdapter(this, null, R.layout.item_discovery_edu_products);
        mListView.setAdapter(mEduProductsAdapter);

        mListView.setOnItemClickListener(eduProductsItemClickListener);
        mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiscoveryActivity.this, EduProductsActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化教育产品动态数据
        if (mEduProductsAdapter.getCount() <= 0) {
            // Loads only while the list is empty, so returning to this screen after the products
            // are shown does not load or append them again.
            getEduProducts();
        }


    }

    /**
     * Fills the product list from the JSON cached under Keys.KEY_DISCOVERY, which
     * EduProductsActivity also reads and writes. It fetches from the network only when that cache
     * is empty. Both paths apply the same filter and the same limit of two items.
     */
    public void getEduProducts() {
        String eduProductStr = mSharedPreferencesUtil.getString(Keys.KEY_DISCOVERY);
        // Once any response has been cached, this screen never reaches the network again in the
        // code shown.
        if (TextUtils.isEmpty(eduProductStr)) {
            Subscription subscription = DictServiceFactory.getFactory().getDataServiceByNet(DiscoveryActivity.this).getEduProductsInfo(new CommandCallback<EduProducts>() {
                @Override
                public void onSuccess(EduProducts eduProducts) {
                    // A null or empty response leaves the list and the cache untouched, so the
                    // next onResume tries the network again.
                    if (eduProducts != null && eduProducts.getItems() != null && !eduProducts.getItems().isEmpty()) {
                        List<EduProducts.ItemsBean> itemsBeanList = new ArrayList<EduProducts.ItemsBean>();
                        for (EduProducts.ItemsBean itemsBean : eduProducts.getItems()) {
                            // The filter depends on the configured dictionary. When it is one of
                            // the two named dictionaries, only the product whose type id matches
                            // it is dropped. Every other configuration drops the
                            // NEW_STUDENT_DICTIONARY product, whatever the current id is.
                            if (ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
                                //不添加已经有的字典，itemsBean.getType_id()是字典id
                                if (itemsBean.getType_id() == (DictionarySource.NEW_PUPIL_DICTIONARY.getDictId())) {
                                    continue;
                                } else {
                                    itemsBeanList.add(itemsBean);
                                }
                            } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
                                //不添加已经有的字典，itemsBean.getType_id()是字典id
                                if (itemsBean.getType_id() == (DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId())) {
                                    continue;
                                } else {
                                    itemsBeanList.add(itemsBean);
                                }
                            } else {
                                if (itemsBean.getType_id() == (DictionarySource.NEW_STUDENT_DICTIONARY.getDictId())) {
                                    continue;
                                } else {
                                    itemsBeanList.add(itemsBean);
                                }
                            }
                        }

                        if (itemsBeanList != null && !itemsBeanList.isEmpty()) {
                            // Keeps at most two products. With 5 filtered items, min(2, 5) = 2
                            // keeps indices 0 and 1; with 1 item, min(2, 1) = 1 keeps that one.
                            itemsBeanList = itemsBeanList.subList(0, Math.min(2, itemsBeanList.size()));//只显示两个教育产品
                            // In place of what is shown, so a second request (resumed before
                            // this one returned) does not list the products twice.
                            mEduProductsAdapter.replaceAll(itemsBeanList);
                            // Stores the whole unfiltered response, so every later read from the
                            // cache filters it again for the current dictionary.
                            mSharedPreferencesUtil.putString(Keys.KEY_DISCOVERY, JsonUtil.toJson(eduProducts));
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                }
            });
            // Registered so that onDestroy can unsubscribe it, which stops the callback from
            // updating the adapter after the activity is gone.
            mCompositeSubscription.add(subscription);
        } else {
            // In the cached path the JSON is parsed and filtered synchronously on the calling
            // thread.
            EduProducts eduProducts = JsonUtil.fromJson(eduProductStr, EduProducts.class);
            List<EduProducts.ItemsBean> itemsBeanList = new ArrayList<EduProducts.ItemsBean>();
            for (EduProducts.ItemsBean itemsBean : eduProducts.getItems()) {
                if (ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
                    //不添加已经有的字典，itemsBean.getType_id()是字典id
                    if (itemsBean.getType_id() == (DictionarySource.NEW_PUPIL_DICTIONARY.getDictId())) {
                        continue;
                    } else {
                        itemsBeanList.add(itemsBean);
                    }
                } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
                    //不添加已经有的字典，itemsBean.getType_id()是字典id
                    if (itemsBean.getType_id() == (DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId())) {
                        continue;
                    } else {
                        itemsBeanList.add(itemsBean);
                    }
                } else {
                    if (itemsBean.getType_id() == (DictionarySource.NEW_STUDENT_DICTIONARY.getDictId())) {
                        continue;
                    } else {
                        itemsBeanList.add(itemsBean);
                    }
                }
            }
            if (itemsBeanList != null && !itemsBeanList.isEmpty()) {
                itemsBeanList = itemsBeanList.subList(0, Math.min(2, itemsBeanList.size()));//只显示两个教育产品
                // Appends rather than replaces. This is safe here because onResume calls
                // getEduProducts only while the adapter is empty and this path finishes before
                // returning.
                mEduProductsAdapter.addAll(itemsBeanList);
                // Writes the same parsed response back under the same key.
                mSharedPreferencesUtil.putString(Keys.KEY_DISCOVERY, JsonUtil.toJson(eduProducts));
            }
        }
    }

    AdapterView.OnItemClickListener eduProductsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position maps straight to the adapter item because the list has no header rows.
            mTempItemsBean = mEduProductsAdapter.getItem(position);
            startBrowser(mTempItemsBean.getAndroid_download_url());

        }
    };
    /**
     * These literals are compared with the text of each column's title resource in
     * learnColumnOnItemClick. A title string that differs from them matches no branch.
     */
    public static final String LEARN_XZS = "小知识";
    public static final String LEARN_ZL = "字理";
    public static final String LEARN_BX = "辨析";
    public static final String LEARN_ZY = "注意";
    public static final String LEARN_XJZ = "形近字";
    public static final String LEARN_YCBS = "易错笔顺";
    public static final String LEARN_GWZYB = "古文字演变";
    public static final String LEARN_JFTZ = "简繁体字";

    /**
     * Resolves the tapped column's title string and picks the "param" extra (one or more
     * comma-separated codes) and "title" extra for LearnColumnActivity. If the adapter returns
     * null for the position, nothing is started.
     */
    public void learnColumnOnItemClick(int position) {
        Intent intent = new Intent(DiscoveryActivity.this, LearnColumnActivity.class);
        Learncolumn learncolumn = mLearncolumnAdapter.getItem(position);
        if (learncolumn != null) {

            if (getString(learncolumn.getTitleResId()).equals(LEARN_XZS)) {
                intent.putExtra("param", "XIAOZHISHI");
                intent.putExtra("title", LEARN_XZS);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_ZL)) {
                intent.putExtra("param", "ZILI");
                intent.putExtra("title", LEARN_ZL);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_BX)) {
                // Only the character-source dictionary uses a single BIANXI code. Every other
                // dictionary passes two codes, for example "CIYIBIANXI,DUOYINZIBIANXI".
                if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
                    intent.putExtra("param", "BIANXI");
                    intent.putExtra("title", LEARN_BX);
                } else {
                    intent.putExtra("param", "CIYIBIANXI,DUOYINZIBIANXI");
                    intent.putExtra("title", LEARN_BX);
                }
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_ZY)) {
                intent.putExtra("param", "ZHUYI");
                intent.putExtra("title", LEARN_ZY);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_XJZ)) {
                intent.putExtra("param", "XINGJINZI,YINJINZI");
                intent.putExtra("title", LEARN_XJZ);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_YCBS)) {
                intent.putExtra("param", "BISHUN");
                intent.putExtra("title", LEARN_YCBS);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_GWZYB)) {
                intent.putExtra("param", "ancient_font");
                intent.putExtra("title", LEARN_GWZYB);
            } else if (getString(learncolumn.getTitleResId()).equals(LEARN_JFTZ)) {
                intent.putExtra("param", "tradition_font");
                intent.putExtra("title", LEARN_JFTZ);
            }
            // Reached even when no title matched, in which case LearnColumnActivity starts without
            // either extra.
            startActivity(intent);

        }

    }

    /**
     * Wraps an ACTION_VIEW intent for the URL in a chooser, so the user picks which app opens the
     * download link.
     */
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
        // Cancels any product request still running, tying its lifetime to this activity.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
    }

    @Override
    public int getStatusBarColor() {
        // Supplies the status bar color that IStatusBarInterface requires.
        return getResources().getColor(R.color.dict_common_selected_color);
    }
}
