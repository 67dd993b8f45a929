/*
 * Shows a knowledge-column reading screen: a RecyclerView of content with a right-side drawer
 * catalog that scrolls the content to a chosen entry. The title in the intent picks the mode. The
 * titles 古文字演变 and 简繁体字 use a pinned-header expandable catalog with ContentAdapterForHzyl, and any
 * other title uses a pinned-section list with ContentAdapter. initView binds views and picks
 * adapters first, then initData fills them from a JSON copy cached in shared preferences or from a
 * network call that writes that cache. Catalog taps and group expansions find an item's index in a
 * flattened list built while loading, and that index becomes the content scroll position.
 */
package com.soldedor.android.classical.discovery.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soldedor.android.classical.CloudAtlasConstant;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictOfflineServiceImpl;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.LearnContentForHzyl;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.discovery.DiscoveryData;
import com.soldedor.android.classical.discovery.adapter.ContentAdapter;
import com.soldedor.android.classical.discovery.adapter.ContentAdapterForHzyl;
import com.soldedor.android.classical.discovery.adapter.LeftMenuAdapterForGroup;
import com.soldedor.android.classical.discovery.adapter.LeftMenuAdapterForGwz;
import com.soldedor.android.classical.discovery.adapter.LeftMenuAdapterForJftz;
import com.soldedor.android.classical.utils.JsonUtil;
import com.soldedor.android.classical.utils.RxUtil;
import com.soldedor.android.classical.view.PinnedHeaderExpandableListView;
import com.soldedor.android.classical.view.PinnedSectionListView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 知识专栏阅读activity
 */
public class LearnColumnActivity extends DictWrapActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Prefix of the shared-preferences key under which the loaded column is cached as JSON.
     */
    public static final String KEY_LEARNCOLUMN = "Discovery_LearnColumnActivity";
    /**
     * Last segment of the cache key; a different value makes initData miss every existing entry
     * and fetch again.
     */
    public static final String VERSION = "0.2";

    @BindView(R.id.lv_content)
    RecyclerView mLvContent;
    /**
     * Created in initView for whichever content adapter is chosen; every catalog tap scrolls
     * through it.
     */
    private LinearLayoutManager mContentLayoutManager;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;

    /**
     * Catalog toggle; it is also the view the drawer listener rotates between 0 and 90 degrees.
     */
    @BindView(R.id.iv_right)
    ImageView mIvCatalog;


    @BindView(R.id.dl_left)
    DrawerLayout mDrawerLayout;

    /**
     * Used only for titles other than the two expandable-catalog titles; the item click listener
     * reads entries from it.
     */
    LeftMenuAdapterForGroup mLeftMenuAdapter;
    /**
     * Built only for the title 古文字演变; updatePinnedHeader reads group names from it.
     */
    private LeftMenuAdapterForGwz mLeftMenuAdapterForGwz;

    /**
     * Built only for the title 简繁体字; updatePinnedHeader reads group names from it.
     */
    private LeftMenuAdapterForJftz mLeftMenuAdapterForJftz;

    /**
     * Only one of these two content adapters is created in initView, chosen by title. The load
     * paths must use the same title test, or they reach the adapter that was never built.
     */
    ContentAdapter mContentAdapter;
    ContentAdapterForHzyl mContentAdapterForHzyl;

    @BindView(R.id.common_load_fail)
    View mLoadFailView;

    @BindView(R.id.common_loading)
    View mLoadingView;

    @BindView(R.id.lv_left_menu)
    PinnedSectionListView mLvLeftMenu;

    @BindView(R.id.lv_left_menu2)
    PinnedHeaderExpandableListView mElLeftMenu;

    /**
     * Sent with every network request in initData.
     */
    String mParam;
    /**
     * Must be present in the intent, since every mode test calls equals on it; it is also part of
     * the cache key.
     */
    String mTitle;
    /**
     * False between drawer movements. The first slide callback starts the icon rotation and sets
     * it true, so later slide callbacks of the same movement do not restart the animator. Open and
     * close callbacks reset it.
     */
    private boolean mIsSliding = false;
    /**
     * Last rotation started. The catalog click handler ignores taps while it runs, and onDestroy
     * stops it.
     */
    private ObjectAnimator mAnimMenuRotaion;
    /**
     * Holds the network subscription from initData so onDestroy can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Flattened entries from all groups, in the same order given to ContentAdapter, so an entry's
     * index here is its content position.
     */
    private List<LearnInfoForGroup.ItemsBeanX.ItemsBean> mLearnInfoList = new ArrayList<>();
    /**
     * Flattened children for 简繁体字; selectChild turns a catalog child into a scroll position with
     * indexOf on this list.
     */
    private List<LearnInfoForTraditional.ItemsBeanX.ItemsBean> mTraditionalChildList = new ArrayList<>();
    /**
     * Flattened children for 古文字演变, searched by selectChild the same way.
     */
    private List<LearnInfoForAncient.ItemsBeanX.ItemsBean> mAncientChildList = new ArrayList<>();

    public LearnColumnActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_discovery_learn_column;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // Views are bound and adapters chosen in initView before initData, because both load paths
        // write into those adapters.
        super.onCreateInit(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        CloudAtlas.onEvent(CloudAtlasConstant.DICT_ENTER_DISCOVERY_ID);
        // Must be ready before initData adds the network subscription to it.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        // Loading stays visible until initData's chosen path calls showContent or showFail.
        showLoading();

        mParam = getIntent().getStringExtra("param");
        mTitle = getIntent().getStringExtra("title");
        mTvTitle.setText(mTitle);

        // Locked closed stops swipe gestures from opening the drawer; the catalog icon still opens
        // it programmatically with openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Alpha 0x4D is 77 of 255, so the scrim is about 30 percent black over the content.
        mDrawerLayout.setScrimColor(Color.parseColor("#4D000000"));
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mIsSliding = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mIsSliding = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (!mIsSliding) {
                    // On the first slide of a movement, a drawer that is not yet open is opening,
                    // so the icon turns 0 to 90 degrees; an open drawer is closing, so it turns
                    // back 90 to 0.
                    if (!mDrawerLayout.isDrawerOpen(drawerView)) {
                        mAnimMenuRotaion = ObjectAnimator.ofFloat(mIvCatalog, "rotation", 0f, 90f);
                        mAnimMenuRotaion.setInterpolator(new LinearInterpolator());
                        mAnimMenuRotaion.start();
                    } else {
                        mAnimMenuRotaion = ObjectAnimator.ofFloat(mIvCatalog, "rotation", 90f, 0f);
                        mAnimMenuRotaion.setInterpolator(new LinearInterpolator());
                        mAnimMenuRotaion.start();

                    }
                }
                mIsSliding = true;
            }
        });

        mIvCatalog.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Both branches skip while a rotation runs, so a second tap mid-animation neither
                // closes nor reopens the drawer.
                if (mDrawerLayout.isDrawerOpen(Gravity.END) && !(mAnimMenuRotaion != null && mAnimMenuRotaion.isRunning())) {
                    mDrawerLayout.closeDrawers();
                } else if (!(mAnimMenuRotaion != null && mAnimMenuRotaion.isRunning())) {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        mRlBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //根据title来区分左边的ListView，分为三部分
        if (mTitle.equals("古文字演变")) {
            mLvLeftMenu.setVisibility(View.GONE);
            mElLeftMenu.setVisibility(View.VISIBLE);
        } else if (mTitle.equals("简繁体字")) {
            mLvLeftMenu.setVisibility(View.GONE);
            mElLeftMenu.setVisibility(View.VISIBLE);
        }

        // Any title other than the two expandable-catalog titles uses ContentAdapter. Both
        // adapters get the same image root from getImgRealPath.
        if (!mTitle.equals("古文字演变") && !mTitle.equals("简繁体字")) {
            mContentAdapter = new ContentAdapter(this);
            mContentAdapter.setImgRealPath(getImgRealPath());
            mContentLayoutManager = new LinearLayoutManager(this);
            mLvContent.setLayoutManager(mContentLayoutManager);
            mLvContent.setAdapter(mContentAdapter);
        } else {
            mContentAdapterForHzyl = new ContentAdapterForHzyl(this);
            mContentAdapterForHzyl.setImgRealPath(getImgRealPath());
            mContentLayoutManager = new LinearLayoutManager(this);
            mLvContent.setLayoutManager(mContentLayoutManager);
            mLvContent.setAdapter(mContentAdapterForHzyl);
        }
    }


    /**
     * Tries the offline service's image path first and uses it only if it is non-empty and exists
     * on disk. Otherwise it returns the data API's image path without checking it.
     */
    private String getImgRealPath() {
        String imgPath = new DictOfflineServiceImpl(this).getRefPath("image");
        if (TextUtils.isEmpty(imgPath) || !(new File(imgPath).exists())) {
            imgPath = DictServiceFactory.getFactory().getDataApi(this).getRefPath("image");
        }
        return imgPath;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a pending network callback from updating this activity's views after
        // destroy.
        RxUtil.unsubscribeIfNotNull(mCompositeSubscription);
        if (mAnimMenuRotaion != null) {
            // end snaps the icon to its final rotation before cancel stops the animator.
            mAnimMenuRotaion.end();
            mAnimMenuRotaion.cancel();
        }
    }

    private void initData() {

        // Example: title T and dict id 5 give "Discovery_LearnColumnActivity_T_5_0.2". Each title
        // and dictionary has its own cached copy.
        String key = KEY_LEARNCOLUMN + "_" + mTitle + "_" + ConfigProperty.getDictId() + "_" + VERSION;
        String learnStr = mSharedPreferencesUtil.getString(key);

        // Only a missing or empty entry triggers a network fetch. Once cached, later openings
        // parse the stored JSON and make no request in this class.
        if (TextUtils.isEmpty(learnStr)) {
            Subscription subscription;
            if (mTitle.equals("古文字演变")) {
                subscription = DictServiceFactory.getFactory().getDataServiceByNet(this).getLearnInfoForAncient(mParam, 0, 10000, new CommandCallback<LearnInfoForAncient>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(LearnInfoForAncient learnInfo) {
                        // A null response or empty item list counts as failure and nothing is
                        // cached, so the next opening fetches again.
                        if (learnInfo == null || learnInfo.getItems() == null || learnInfo.getItems().isEmpty()) {
                            showFail();
                            return;
                        }
                        String key = KEY_LEARNCOLUMN + "_" + mTitle + "_" + ConfigProperty.getDictId() + "_" + VERSION;
                        // Caching comes before the views are built, so any later opening of this
                        // title takes the cached branch.
                        mSharedPreferencesUtil.putString(key, JsonUtil.toJson(learnInfo));
                        setLeftMenu(learnInfo);
                        // getAncientList appends to mAncientChildList, the same list selectChild
                        // searches, so content positions and catalog lookups agree.
                        mContentAdapterForHzyl.setData(getAncientList(learnInfo.getItems()));

                        showContent();

                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Any network error shows the failure view; nothing is cached.
                        showFail();
                    }
                });
            } else if (mTitle.equals("简繁体字")) {

                subscription = DictServiceFactory.getFactory().getDataServiceByNet(this).getLearnInfoForTraditional(mParam, 0, 10000, new CommandCallback<LearnInfoForTraditional>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(LearnInfoForTraditional learnInfo) {
                        if (learnInfo == null || learnInfo.getItems() == null || learnInfo.getItems().isEmpty()) {
                            showFail();
                            return;
                        }
                        String key = KEY_LEARNCOLUMN + "_" + mTitle + "_" + ConfigProperty.getDictId() + "_" + VERSION;
                        mSharedPreferencesUtil.putString(key, JsonUtil.toJson(learnInfo));
                        setLeftMenu(learnInfo);
                        // getTraditionalList appends to mTraditionalChildList, which selectChild
                        // later searches.
                        mContentAdapterForHzyl.setData(getTraditionalList(learnInfo.getItems()));

                        showContent();

                    }

                    @Override
                    public void onFail(Throwable e) {
                        showFail();
                    }
                });

            } else {
                subscription = DictServiceFactory.getFactory().getDataServiceByNet(this).getLearnInfoForGroup(mParam, 0, 10000, new CommandCallback<LearnInfoForGroup>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onSuccess(LearnInfoForGroup learnInfo) {
                        if (learnInfo == null || learnInfo.getItems() == null || learnInfo.getItems().isEmpty()) {
                            showFail();
                            return;
                        }
                        String key = KEY_LEARNCOLUMN + "_" + mTitle + "_" + ConfigProperty.getDictId() + "_" + VERSION;
                        mSharedPreferencesUtil.putString(key, JsonUtil.toJson(learnInfo));
                        // ContentAdapter receives mLearnInfoList itself, the list the catalog item
                        // listener searches for positions.
                        mContentAdapter.addAll(getLearnInfoList(learnInfo.getItems()));
                        setLeftMenu(learnInfo);
                        showContent();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        showFail();
                    }
                });
            }
            // Registered so onDestroy can unsubscribe it; all three branches assign subscription
            // before this line.
            mCompositeSubscription.add(subscription);
        } else {

            if (mTitle.equals("古文字演变")) {
                // The cached path runs synchronously inside onCreateInit, so loading is replaced
                // at once. The JSON must match the class chosen by the same title test that wrote
                // it.
                LearnInfoForAncient learnInfo = JsonUtil.fromJson(learnStr, LearnInfoForAncient.class);
                setLeftMenu(learnInfo);
                mContentAdapterForHzyl.setData(getAncientList(learnInfo.getItems()));
                showContent();

            } else if (mTitle.equals("简繁体字")) {
                LearnInfoForTraditional learnInfo = JsonUtil.fromJson(learnStr, LearnInfoForTraditional.class);
                setLeftMenu(learnInfo);
                mContentAdapterForHzyl.setData(getTraditionalList(learnInfo.getItems()));
                showContent();

            } else {
                LearnInfoForGroup learnInfo = JsonUtil.fromJson(learnStr, LearnInfoForGroup.class);
                mContentAdapter.addAll(getLearnInfoList(learnInfo.getItems()));
                setLeftMenu(learnInfo);
                showContent();

            }


        }
    }


    /**
     * Shows the catalog widget for the current mode and hides both status views; the content
     * RecyclerView's visibility is not changed.
     */
    public void showContent() {
        if (!mTitle.equals("古文字演变") && !mTitle.equals("简繁体字")) {
            mLvLeftMenu.setVisibility(View.VISIBLE);
            mElLeftMenu.setVisibility(View.GONE);
        } else {
            mLvLeftMenu.setVisibility(View.GONE);
            mElLeftMenu.setVisibility(View.VISIBLE);
        }
        mLoadingView.setVisibility(View.GONE);
        mLoadFailView.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Both catalogs are hidden while loading or failed, so no catalog entry can be tapped
        // before data arrives.
        mLvLeftMenu.setVisibility(View.GONE);
        mElLeftMenu.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadFailView.setVisibility(View.GONE);
    }

    public void showFail() {
        mLvLeftMenu.setVisibility(View.GONE);
        mElLeftMenu.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLoadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap closes the drawer after scrolling, unlike the automatic selection after a group
        // expands.
        selectChild(groupPosition, childPosition, true);
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // Inflating with a null parent drops the root's XML layout params, so full-width,
        // wrap-height list params are set explicitly.
        View headerView = getLayoutInflater().inflate(R.layout.item_discovery_catalog_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

        String firstVisibleGroup = null;
        if (mTitle.equals("古文字演变")) {
            firstVisibleGroup = (String) mLeftMenuAdapterForGwz.getGroup(firstVisibleGroupPos);
        } else if (mTitle.equals("简繁体字")) {
            firstVisibleGroup = (String) mLeftMenuAdapterForJftz.getGroup(firstVisibleGroupPos);
        }
        View rootView = headerView.findViewById(R.id.ll_root);
        TextView groupTv = (TextView) headerView.findViewById(R.id.tv_group);
        ImageView arrowIv = (ImageView) headerView.findViewById(R.id.iv_group_arrow);
        View divider = headerView.findViewById(R.id.divider);

        groupTv.setTypeface(DictionaryComponent.typeFaceFzXssk);
        groupTv.setText(firstVisibleGroup);

        if (mElLeftMenu.isGroupExpanded(firstVisibleGroupPos)) {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.dict_common_selected_color));
            groupTv.setTextColor(mContext.getResources().getColor(R.color.white));
            arrowIv.setImageResource(R.drawable.dict_icon_discovery_arrow_open);
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.dict_common_selected_color));

        } else {
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.dict_index_text_selected));
            groupTv.setTextColor(mContext.getResources().getColor(R.color.dict_text_666));
            arrowIv.setImageResource(R.drawable.dict_icon_discovery_arrow_close);
            divider.setBackgroundColor(mContext.getResources().getColor(R.color.dict_discovery_divider_color));
        }

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group so only one group stays expanded at a time.
        int count = mElLeftMenu.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                mElLeftMenu.collapseGroup(i);
            }
        }
        // After 200 ms it selects the group and scrolls the content to its first child (child 0).
        // Passing false to selectChild keeps the drawer open.
        mElLeftMenu.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                mElLeftMenu.setSelectedGroup(groupPosition);
                selectChild(groupPosition, 0, false);
            }
        }, 200);
    }

    /**
     * Builds the catalog for the model's runtime type. Each expandable branch registers this
     * activity as header, child-click and group-expand listener. Any other object type changes
     * nothing.
     */
    public void setLeftMenu(Object object) {
        if (object instanceof LearnInfoForTraditional) {
            LearnInfoForTraditional learnInfo = (LearnInfoForTraditional) object;
            // Removing the default indicator leaves the arrow drawn by the group layouts and the
            // pinned header.
            mElLeftMenu.setGroupIndicator(null);
            mLeftMenuAdapterForJftz = new LeftMenuAdapterForJftz(this, DiscoveryData.getGroupListForTraditional(learnInfo),
                    DiscoveryData.getChildListForTraditional(learnInfo),
                    R.layout.item_discovery_catalog_group, R.layout.item_discovery_catalog_child);
            mElLeftMenu.setAdapter(mLeftMenuAdapterForJftz);
            // The first group is expanded before the expand listener is registered, so this
            // initial expansion does not call onGroupExpand or scroll the content.
            mElLeftMenu.expandGroup(0);
            mElLeftMenu.setOnHeaderUpdateListener(this);
            mElLeftMenu.setOnChildClickListener(this);
            mElLeftMenu.setOnGroupExpandListener(this);

        } else if (object instanceof LearnInfoForAncient) {
            LearnInfoForAncient learnInfo = (LearnInfoForAncient) object;
            mElLeftMenu.setGroupIndicator(null);
            mLeftMenuAdapterForGwz = new LeftMenuAdapterForGwz(this, DiscoveryData.getGroupListForAncient(learnInfo),
                    DiscoveryData.getChildListForAncient(learnInfo),
                    R.layout.item_discovery_catalog_group, R.layout.item_discovery_catalog_child);
            mElLeftMenu.setAdapter(mLeftMenuAdapterForGwz);
            mElLeftMenu.expandGroup(0);
            mElLeftMenu.setOnHeaderUpdateListener(this);
            mElLeftMenu.setOnChildClickListener(this);
            mElLeftMenu.setOnGroupExpandListener(this);

        } else if (object instanceof LearnInfoForGroup) {
            LearnInfoForGroup learnInfoForGroup = (LearnInfoForGroup) object;
            // The catalog shows what DiscoveryData derives from the groups, not mLearnInfoList
            // itself.
            List<LearnInfoForGroup.ItemsBeanX.ItemsBean> items = DiscoveryData.getLearnInfoGroupList(learnInfoForGroup.getItems());
            mLvLeftMenu.setShadowVisible(false);
            mLeftMenuAdapter = new LeftMenuAdapterForGroup(this, mTitle, items);
            mLvLeftMenu.setAdapter(mLeftMenuAdapter);

            mLvLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mDrawerLayout.closeDrawers();
                    LearnInfoForGroup.ItemsBeanX.ItemsBean itemsBean = mLeftMenuAdapter.getItem(position);
                    // Finds the tapped entry by equals in the flattened content list; offset 0
                    // puts that entry at the top of the content.
                    int pos = mLearnInfoList.indexOf(itemsBean);
                    mContentLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            });
        }
    }

    /**
     * Flattens the groups' items in order, for example groups [a, b] and [c] give [a, b, c]. It
     * appends to mLearnInfoList and returns that same list, so calling it again adds the items a
     * second time.
     */
    private List<LearnInfoForGroup.ItemsBeanX.ItemsBean> getLearnInfoList(List<LearnInfoForGroup.ItemsBeanX> learnInfo) {
        for (int i = 0; i < learnInfo.size(); i++) {
            LearnInfoForGroup.ItemsBeanX itemsBeanX = learnInfo.get(i);
            for (int j = 0; j < itemsBeanX.getItems().size(); j++) {
                mLearnInfoList.add(itemsBeanX.getItems().get(j));
            }
        }
        return mLearnInfoList;
    }

    /**
     * Flattens every group's children, in order, into mAncientChildList and wraps that list with
     * type 1 for ContentAdapterForHzyl.
     */
    private LearnContentForHzyl getAncientList(List<LearnInfoForAncient.ItemsBeanX> learnInfo) {

        for (LearnInfoForAncient.ItemsBeanX itemsBeanX : learnInfo) {
            List<LearnInfoForAncient.ItemsBeanX.ItemsBean> itemsBeans = itemsBeanX.getItems();
            for (LearnInfoForAncient.ItemsBeanX.ItemsBean itemsBean : itemsBeans) {
                mAncientChildList.add(itemsBean);
            }
        }
        LearnContentForHzyl learnContentForHzyl = new LearnContentForHzyl();
        learnContentForHzyl.setItemsAncient(mAncientChildList);
        learnContentForHzyl.setType(1);
        return learnContentForHzyl;

    }

    /**
     * Same flattening into mTraditionalChildList, wrapped with type 0.
     */
    private LearnContentForHzyl getTraditionalList(List<LearnInfoForTraditional.ItemsBeanX> learnInfo) {

        for (LearnInfoForTraditional.ItemsBeanX itemsBeanX : learnInfo) {
            List<LearnInfoForTraditional.ItemsBeanX.ItemsBean> itemsBeans = itemsBeanX.getItems();
            for (LearnInfoForTraditional.ItemsBeanX.ItemsBean itemsBean : itemsBeans) {
                mTraditionalChildList.add(itemsBean);
            }
        }
        LearnContentForHzyl learnContentForHzyl = new LearnContentForHzyl();
        learnContentForHzyl.setItemsTraditional(mTraditionalChildList);
        learnContentForHzyl.setType(0);
        return learnContentForHzyl;

    }

    /**
     * Reads the child at the given group and child positions from the expandable catalog's adapter
     * and casts it to the current mode's item class. It scrolls only when that child is found in
     * the flattened list. The flag closes the drawer for taps but not for automatic selection.
     */
    public void selectChild(int groupPosition, int childPosition, boolean setDrawerLayoutState) {
        if (mTitle.equals("古文字演变")) {
            LearnInfoForAncient.ItemsBeanX.ItemsBean itemsBean = (LearnInfoForAncient.ItemsBeanX.ItemsBean) mElLeftMenu.getExpandableListAdapter().getChild(groupPosition, childPosition);
            // A child missing from the flattened list causes no scroll and leaves the drawer as it
            // is.
            if (mAncientChildList.contains(itemsBean)) {
                int pos = mAncientChildList.indexOf(itemsBean);
                mContentLayoutManager.scrollToPositionWithOffset(pos, 0);
                if (setDrawerLayoutState)
                    mDrawerLayout.closeDrawers();
            }
        } else if (mTitle.equals("简繁体字")) {
            LearnInfoForTraditional.ItemsBeanX.ItemsBean itemsBean = (LearnInfoForTraditional.ItemsBeanX.ItemsBean) mElLeftMenu.getExpandableListAdapter().getChild(groupPosition, childPosition);
            if (mTraditionalChildList.contains(itemsBean)) {
                int pos = mTraditionalChildList.indexOf(itemsBean);
                mContentLayoutManager.scrollToPositionWithOffset(pos, 0);
                if (setDrawerLayoutState)
                    mDrawerLayout.closeDrawers();
            }
        }
    }
}
