/*
 * Shows the "guess what you want to look up" suggestions for a keyword passed in the "keyword"
 * intent extra. initView runs in onCreateInit and sets up the page manager and header. initData
 * runs later in afterCreate, shows loading and asks SearchNearWordPresenterImpl for fuzzy-search
 * results. The presenter answers through the View callbacks: setFuzzySearch, showFail or
 * showNoData, each switching PageManager state. Each result becomes a tappable item in a flow
 * layout, styled with the dictionary's typeface. A tap saves the item as a search record and opens
 * its card. The search box cannot be edited; tapping it or Cancel closes the page.
 */
package com.soldedor.android.classical.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldedor.android.classical.CommandTransfer;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.http.entity.FuzzySearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.search.presenter.SearchNearWordPresenter;
import com.soldedor.android.classical.search.presenter.SearchNearWordPresenterImpl;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.BasePopWinShare;
import com.soldedor.android.classical.view.DetailPopWinShare;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.soldedor.android.classical.view.flowLayout.FlowLayout;
import com.soldedor.android.classical.view.pagestate.PageManager;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * @description 猜你想查页面
 */
public class SearchNearWordActivity extends DictWrapActivity implements SearchNearWordPresenter.View {

    @BindView(R.id.cancel_btn)
    LinearLayout mCancelBtn;//取消
    @BindView(R.id.search_more_btn)
    FrameLayout mSearchAndMoreBtn;//更多
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_more)
    ImageView mIvMore;//更多按钮
    @BindView(R.id.search_et)
    EditText mEditText;//搜索词
    @BindView(R.id.btn_word_del)
    ImageButton mDelBtn;//搜索词清空按钮
    @BindView(R.id.fl_word)
    FlowLayout mFlowLayout; //联想词布局
    /**
     * Looked up by hand in initView rather than bound, because it sits in the page-state layout;
     * showNoData writes to it.
     */
    TextView mNoResultTipTv;

    SearchNearWordPresenter mPresenter;
    String mKeyWord;//关键字
    PageManager mPageManager;//页面管理者
    /**
     * Saves each tapped suggestion as a search-word record.
     */
    SearchRecordDaoManager mManager;
    /**
     * 弹出框
     */
    BasePopWinShare mPopWinShare;

    /**
     * The extra key must match the one read back in initData.
     */
    public static void start(Context context, String word) {
        Intent intent = new Intent(context, SearchNearWordActivity.class);
        intent.putExtra("keyword", word);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search_near_word;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // initView must run here, before afterCreate, because initData calls showLoading, which
        // needs the mPageManager created in initView.
        super.onCreateInit(savedInstanceState);
        initView();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initData();
    }

    private void initView() {
        mManager = new SearchRecordDaoManager();
        // Switches the R.id.ll_content area between the loading, content, retry and empty states.
        mPageManager = PageManager.generate(this, R.id.ll_content, null);

        // The header's search text is hidden and the more icon shown, so the right-hand button
        // opens the popup menu instead of searching.
        mTvSearch.setVisibility(View.GONE);
        mIvMore.setVisibility(View.VISIBLE);

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSearchAndMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPop();
            }
        });
        // With focus disabled the box only takes clicks, and a click closes the page to go back to
        // editing the query.
        mEditText.setFocusable(false);
        mEditText.setFocusableInTouchMode(false);
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Hidden here; its listener only clears the box's text.
        mDelBtn.setVisibility(View.GONE);
        mDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditText.setText("");
            }
        });
        mNoResultTipTv = (TextView) findViewById(R.id.tv_msg_no_result);

    }

    private void initData() {
        showLoading();
        // The keyword is read before the presenter call so that showNoData can format it into the
        // tip.
        mKeyWord = getIntent().getStringExtra("keyword");
        mEditText.setText(mKeyWord);
        mPresenter = new SearchNearWordPresenterImpl(this);
        // The current user id is sent with the keyword; the result arrives later through
        // setFuzzySearch, showFail or showNoData.
        mPresenter.getFuzzySearch(mKeyWord, CommonUtils.getUserId());
    }

    /**
     * 初始化弹出框
     */
    private void initPop() {
        // Built once on first tap and reused afterwards.
        if (mPopWinShare == null) {
            View.OnClickListener clickListener = new OnPopClickListener();
            mPopWinShare = new DetailPopWinShare(this, clickListener, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mPopWinShare.dismiss();
                    }
                }
            });
        }
        mPopWinShare.setFocusable(true);
        // Unlike the index popup, outside touches are not reported here, so focus loss and the
        // menu items are what close it.
        mPopWinShare.setOutsideTouchable(false);
        // Anchored to the more icon, offset 10 pixels right and 10 down.
        mPopWinShare.showAsDropDown(findViewById(R.id.iv_more), 10, 10);
        mPopWinShare.update();
    }

    /**
     * 弹出框点击事件
     */
    class OnPopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the home branch dismisses the popup after navigating.
            if (v.getId() == R.id.ll_feedback) {
                // 跳到意见反馈组件
                AppFactory.instance().goPage(mActivity, "cmp://com.nd.oa.user_feedback/user_feedback");


            } else if (v.getId() == R.id.ll_back_to_home) {

                // Opens the app's main component at page 0 through the app factory's page URI.
                AppFactory.instance().goPage(SearchNearWordActivity.this, "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=0");
                if (mPopWinShare != null) {
                    mPopWinShare.dismiss();
                }
            }

        }
    }

    @Override
    public void toast(@StringRes int pStringRes) {

    }

    @Override
    public void setFuzzySearch(FuzzySearchEntity fuzzySearchEntity) {
        // Old items are removed before the new ones are added, so a second result replaces the
        // first instead of adding to it; an empty item list leaves the layout blank.
        mPageManager.showContent();
        List<FuzzySearchEntity.ItemsBean> list = fuzzySearchEntity.getItems();
        mFlowLayout.removeAllViews();
        for (final FuzzySearchEntity.ItemsBean itemsBean : list) {
            // Inflated with mFlowLayout as parent for layout params but not attached yet; addView
            // below attaches it.
            HTMLViewForImg tv = (HTMLViewForImg) getLayoutInflater().inflate(R.layout.item_search_near_word, mFlowLayout, false);
            //按字典设置字体
            if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {

                // Classical Chinese uses the FzXssk face, while the new student and new pupil
                // dictionaries use FzXkt.
                if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
                    tv.setTypeface(DictionaryComponent.typeFaceFzXssk);
                } else {
                    tv.setTypeface(DictionaryComponent.typeFaceFzXkt);
                }
            } else {
                // Other dictionaries map their configured font name: "font_fz_kt" gives FzXkt,
                // "font_fz_shu_song" gives FzXssk, and any other value keeps the view's default
                // face.
                String fontType = DictionarySource.getDictFontTypeContent(ConfigProperty.getDictId());
                if ("font_fz_kt".equals(fontType)) {
                    tv.setTypeface(DictionaryComponent.typeFaceFzXkt);
                } else if ("font_fz_shu_song".equals(fontType)) {
                    tv.setTypeface(DictionaryComponent.typeFaceFzXssk);
                }
            }
            // Image markup is stripped from the title before it is shown.
            String content = CommonUtils.filterImg(itemsBean.getTitle());
            tv.setContentText(content);
            // The item is stored as the view's tag, and the click handler reads it back from the
            // tapped view.
            tv.setTag(itemsBean);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FuzzySearchEntity.ItemsBean itemsBean = (FuzzySearchEntity.ItemsBean) view.getTag();
                    // The record is saved before the card helper is created, so the search history
                    // holds the word whatever happens after.
                    mManager.saveSearchWordRecordToDB(parseEntity(itemsBean));
                    // The helper gets this activity and the item id; no reference to it is kept.
                    new CommonCardJsHelper(SearchNearWordActivity.this, itemsBean.getId());
                }
            });
            mFlowLayout.addView(tv);
        }

    }

    /**
     * Builds the stored record from the item's id, title and type, tagged with the current
     * dictionary id.
     */
    private DictWord parseEntity(FuzzySearchEntity.ItemsBean itemsBean) {
        DictWord dWord = new DictWord();
        dWord.setDictId(ConfigProperty.getDictId());
        dWord.setId(itemsBean.getId());
        dWord.setTitle(itemsBean.getTitle());
        dWord.setType(itemsBean.getType());
        return dWord;
    }


    @Override
    public void showLoading() {
        mPageManager.showLoading();
    }

    @Override
    public void showFail() {
        mPageManager.showRetry();
    }

    @Override
    public void showNoData() {
        mPageManager.showEmpty();
        // The no-result string resource is a format string whose argument is filled with the
        // searched keyword.
        mNoResultTipTv.setText(String.format(getString(R.string.dict_load_no_result_text), mKeyWord));
    }

    @Override
    public CommandTransfer getCommandTransfer() {
        // The activity itself is returned as the command transfer.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the presenter.
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }
}
