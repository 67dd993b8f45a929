/*
 * Drives the personal and settings screen: it shows account name, avatar, activation label and two
 * update badges, and routes each row tap to login, profile, collection, activation, offline
 * packages, feedback, settings or products. afterCreateInit sets per-dictionary visibility, wires
 * click handlers, registers with PayHelper for login-record callbacks and starts a one-time fetch
 * of about-picture info, cached as JSON in shared preferences. Every onResume recomputes the
 * label, account data and badges from the current login state, so changes made in other activities
 * appear on return. The subscription container is created in afterCreateInit, filled by
 * getAboutPictInfo and cancelled in onDestroy. The PayHelper listener is added in afterCreateInit
 * and removed in onDestroyView.
 */
package com.soldedor.android.classical.setting.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.soldedor.android.classical.CloudAtlasConstant;
import com.soldedor.android.classical.DictApp;
import com.soldedor.android.classical.base.DictWrapFragment;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.AboutPicInfo;
import com.soldedor.android.classical.discovery.activity.EduProductsActivity;
import com.soldedor.android.classical.pay.PayActivateActivity;
import com.soldedor.android.classical.pay.PayActivateState;
import com.soldedor.android.classical.pay.PayHelper;
import com.soldedor.android.classical.setting.activity.DictSettingActivity;
import com.soldedor.android.classical.setting.activity.MyCollectionLoginActivity;
import com.soldedor.android.classical.setting.activity.OfflinePackageActivityV2;
import com.soldedor.android.classical.setting.activity.PersonInfoActivity;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.GuideUtils;
import com.soldedor.android.classical.utils.JsonUtil;
import com.soldedor.android.classical.utils.MUtil;
import com.soldedor.android.classical.utils.RxUtil;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingFragment extends DictWrapFragment implements View.OnClickListener, SettingPresenter.View, PayHelper.OnLoginRecordListener {
    /**
     * Synchronous event name used to ask for the collection badge state; getCollectionHasUpdate
     * reads the reply from the first result's "result" key.
     */
    private static final String COLLECTION_CATALOG_BADGE_EVENT = "collection_catalog_badge_event";
    /**
     * Nick names longer than this are cut to their first 12 characters plus "...", so a
     * 15-character name shows 12 characters and the ellipsis.
     */
    private static final int MAX_NICK_LENGTH = 12;
    public static final int TYPE_ACTIVATE_DICT = 1;
    public static final int TYPE_OFFLINE_DOWNLOAD = 0;

    @BindView(R.id.cancel_btn)
    LinearLayout mCancelBtn;

    @BindView(R.id.v_divider_1)
    View mDivider1;

    @BindView(R.id.v_divider_2)
    View mDivider2;

    @BindView(R.id.iv_collect_update)
    ImageView mIvCollectUpdate;

    @BindView(R.id.iv_download_update)
    ImageView mIvDownloadUpdate;

    @BindView(R.id.iv_head)
    ImageView mIvHead;

    @BindView(R.id.ll_loading)
    LinearLayout mLoadingView;

    @BindView(R.id.tv_confirm_btn)
    RelativeLayout mRlActivate;

    @BindView(R.id.rt_setting_collection)
    RelativeLayout mRlCollect;

    @BindView(R.id.rt_setting_package)
    RelativeLayout mRlDownload;

    @BindView(R.id.rt_setting_feedback)
    RelativeLayout mRlFeedBack;

    @BindView(R.id.rt_setting_head)
    RelativeLayout mRlHead;

    @BindView(R.id.rt_setting_product)
    RelativeLayout mRlProduct;

    @BindView(R.id.rt_setting)
    RelativeLayout mRlSettings;

    @BindView(R.id.tv_standard_size)
    TextView mTvActivate;

    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Must exist before getAboutPictInfo adds its network subscription; it is unsubscribed in
     * onDestroy so a pending request stops with the fragment.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Kept in a field so the dialog's button callbacks can test and dismiss the same instance that
     * was shown.
     */
    private MaterialDialog mOfflineActivateDialog;
    private static final String TAG = SettingFragment.class.getName();

    public SettingFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected int getViewLayout() {
        return R.layout.fragment_setting;
    }

    protected void afterCreateInit(Bundle savedInstanceState) {
        super.afterCreateInit(savedInstanceState);
        // This line has to run before getAboutPictInfo at the end of this method, because that
        // call adds to this container.
        this.mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(this.mCompositeSubscription);
        // For the three listed dictionaries, the product entry and both dividers are hidden; every
        // other dictionary shows them.
        if (ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId() || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId() || ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            this.mRlProduct.setVisibility(View.GONE);
            this.mDivider1.setVisibility(View.GONE);
            this.mDivider2.setVisibility(View.GONE);
        } else {
            this.mRlProduct.setVisibility(View.VISIBLE);
            this.mDivider1.setVisibility(View.VISIBLE);
            this.mDivider2.setVisibility(View.VISIBLE);
        }

        this.mIvHead.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View v) {
                // Three cases: with no user it opens the login page, with no network it shows a
                // toast, and otherwise it goes to the avatar page.
                if(UCManager.getInstance().getCurrentUser() == null){
                    AppFactory.instance().goPage(SettingFragment.this.mActivity, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
                } else if(!DictApp.getInstance().isNetworkAvailable()) {
                    Toast.makeText(SettingFragment.this.mContext,SettingFragment.this.getString(R.string.dict_load_no_network_text),Toast.LENGTH_SHORT).show();
                } else {
                    // jumpToPblAvatar checks connectivity again through MUtil and shows a
                    // different message if that check fails.
                    jumpToPblAvatar();
                }

            }
        });
        // INVISIBLE: the button keeps its space in the layout for these dictionaries, unlike the
        // GONE product row above.
        if (ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId() || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId() || ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            this.mCancelBtn.setVisibility(View.INVISIBLE);
        } else {
            this.mCancelBtn.setVisibility(View.VISIBLE);
        }

        this.mCancelBtn.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onClick(View view) {
                SettingFragment.this.getActivity().finish();
            }
        });
        // Registration makes onUpdateLoginRecordSuccess and onUpdateLoginRecordFail update the
        // activation label; onDestroyView removes it, pairing one add with one remove per view.
        PayHelper.getInstance().addOnLoginRecordListener(this);
        // Runs last, after mCompositeSubscription has been set above.
        getAboutPictInfo();
    }

    private void jumpToPblAvatar() {
        if (MUtil.isOnline(AppContextUtils.getContext())) {
            // The user id is appended to the page address as the uid query parameter.
            Long uid = CommonUtils.getUserId();
            AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.pbl.pblcomponent/settingAvatar?uid=" + uid);
        } else {
            Toast.makeText(this.mContext, getString(R.string.login_out_fail), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The refreshes run on each resume, not only once, so login, activation or download changes
     * made in other activities show up here on return.
     */
    public void onResume() {
        super.onResume();
        setActivateText();
        setAccountData();
        getOfflinePackageHasUpdate();
        getCollectionHasUpdate();
    }

    /**
     * Without a user the label shows the grant text. With a user, a PayActivateState whose userId
     * is 0 also gives the grant text and posts an update event on EventBus. Any other userId shows
     * the activated text when getActivateState is true and the grant text otherwise.
     */
    private void setActivateText() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            this.mTvActivate.setText(R.string.setting_activate_dict_grant);
        } else {
            PayActivateState state = PayHelper.getInstance().getPayActivateState();
            if (state.getUserId() != 0L) {
                if (state.getActivateState()) {
                    this.mTvActivate.setText(R.string.dict_pay_dict_activated);
                } else {
                    this.mTvActivate.setText(R.string.setting_activate_dict_grant);
                }
            } else {
                this.mTvActivate.setText(R.string.setting_activate_dict_grant);
                EventBus.postEvent("action_update_collection_state", Boolean.valueOf(true));
            }
        }


    }

    /**
     * Computes the offline-package badge. Logged out, it depends only on GuideUtils.showHomeUcDot.
     * Logged in, it shows when the force-update flag or the guide dot is true; for example, flag
     * false and dot true gives VISIBLE. The same boolean is then sent through
     * triggerEventBadgetChange.
     */
    private void getOfflinePackageHasUpdate() {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        boolean isShow;
        if (UCManager.getInstance().getCurrentUser() == null) {
            isShow = GuideUtils.showHomeUcDot();
            if (isShow) {
                // Exceptions from setVisibility are swallowed, so the badge-change event below
                // still fires even if the view update fails.
                try {
                    this.mIvDownloadUpdate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

                GuideUtils.triggerEventBadgetChange(this.mActivity, true);
            } else {
                try {
                    this.mIvDownloadUpdate.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                GuideUtils.triggerEventBadgetChange(this.mActivity, false);
            }
        } else {
            // This flag is cleared in startPackageDownload, so opening the package screen removes
            // its share of the badge decision.
            isShow = sharedPreferencesUtil.getBoolean(DictApp.KEY_FORCE_UPDATE_OFFLINE_PACKAGE, false);
            boolean isShowGuide = GuideUtils.showHomeUcDot();
            if (!isShow && !isShowGuide) {
                try {
                    this.mIvDownloadUpdate.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                GuideUtils.triggerEventBadgetChange(this.mActivity, false);
            } else {
                try {
                    this.mIvDownloadUpdate.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

                GuideUtils.triggerEventBadgetChange(this.mActivity, true);
            }
        }

    }

    /**
     * Only runs for a logged-in user; when logged out the collection badge keeps whatever
     * visibility it had. The badge shows only when the first reply holds the Boolean true under
     * "result". A null or empty reply, or a non-Boolean value, hides it.
     */
    private void getCollectionHasUpdate() {
        if (UCManager.getInstance().getCurrentUser() != null) {
            MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(), COLLECTION_CATALOG_BADGE_EVENT, null);
            if (result != null && result.length > 0 && result[0] != null) {
                MapScriptable map = result[0];
                boolean has = false;
                // Checking both the key and the Boolean type keeps a missing or differently typed
                // value from throwing on the cast; it falls back to false.
                if (map.containsKey("result") && map.get("result") instanceof Boolean) {
                    has = (Boolean) map.get("result");
                }

                try {
                    if (has) {
                        this.mIvCollectUpdate.setVisibility(View.VISIBLE);
                    } else {
                        this.mIvCollectUpdate.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    this.mIvCollectUpdate.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Re-finds the head and name views if their fields are null before using them. A logged-out
     * user gets the default head and login text right away. A logged-in user's info is fetched on
     * a background thread and applied in onPostExecute on the main thread.
     */
    private void setAccountData() {
        if (this.getActivity() != null) {
            // Binding may not have filled these fields yet, so they are looked up directly from
            // the view; the null checks below still guard a failed lookup.
            if (this.mIvHead == null) {
                this.mIvHead = (ImageView) this.findViewById(R.id.iv_head);
            }

            if (this.mTvName == null) {
                this.mTvName = (TextView) this.findViewById(R.id.tv_name);
            }

            if (UCManager.getInstance().getCurrentUser() == null) {
                try {
                    if (this.mIvHead != null) {
                        this.mIvHead.setImageResource(R.drawable.dict_settings_persona_head);
                    }

                    if (this.mTvName != null) {
                        this.mTvName.setText(R.string.dict_login_btn);
                    }
                } catch (Exception e) {
                    //忽略,等待下一次获取用户信息

                }
            } else {
                (new AsyncTask<Void, Void, User>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // getUserInfo runs off the main thread. An AccountException is printed and
                    // leaves user null, which onPostExecute shows as the default head and login
                    // text.
                    protected User doInBackground(Void... params) {
                        User user = null;

                        try {
                            // The current user is read again here because the user may have logged
                            // out between scheduling this task and running it.
                            if (UCManager.getInstance().getCurrentUser() != null) {
                                user = UCManager.getInstance().getCurrentUser().getUserInfo();
                            }
                        } catch (AccountException e) {
                            e.printStackTrace();
                        }

                        return user;
                    }

                    protected void onPostExecute(User user) {
                        // Null covers both a logged-out user at run time and a failed info fetch.
                        if (user == null) {
                            try {
                                if (SettingFragment.this.mIvHead != null) {
                                    SettingFragment.this.mIvHead.setImageResource(R.drawable.dict_settings_persona_head);
                                }

                                if (SettingFragment.this.mTvName != null) {
                                    SettingFragment.this.mTvName.setText(R.string.dict_login_btn);
                                }
                            } catch (Exception e) {
                            } //忽略,等待下一次获取用户信息
                        } else {
                            try {
                                String nickName = user.getNickName();
                                // An empty or null nick name falls back to showing the numeric uid
                                // as text.
                                if (!TextUtils.isEmpty(nickName)) {
                                    if (nickName.length() > MAX_NICK_LENGTH) {
                                        nickName = nickName.substring(0, MAX_NICK_LENGTH) + "...";
                                    }

                                    SettingFragment.this.mTvName.setText(nickName);
                                } else {
                                    SettingFragment.this.mTvName.setText("" + user.getUid());
                                }

                                // The loader is asked to invalidate its cache before loading, with
                                // the default head drawable as placeholder until the avatar
                                // arrives.
                                NDAvatarLoader.with(SettingFragment.this.mActivity).uid(user.getUid()).invalidateCache().placeHolder(SettingFragment.this.getResources().getDrawable(R.drawable.dict_settings_persona_head)).into(SettingFragment.this.mIvHead);
                                return;
                            } catch (Exception e) {
                                //忽略,等待下一次获取用户信息
                            }
                        }

                    }
                }).execute();
            }

        }
    }

    /**
     * This follows the same login and network checks as the head-image click, but opens
     * PersonInfoActivity instead of the avatar page.
     */
    @OnClick({R.id.rt_setting_head})
    public void startPersonal() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            AppFactory.instance().goPage(this.mActivity, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        } else if (!DictApp.getInstance().isNetworkAvailable()) {
            Toast.makeText(this.mContext, this.getString(R.string.dict_load_no_network_text), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this.mActivity, PersonInfoActivity.class);
            this.mActivity.startActivity(intent);
        }

    }

    /**
     * A logged-out user goes to a dedicated collection login screen rather than the general login
     * page. A logged-in user records an analytics event before the collection page opens.
     */
    @OnClick({R.id.rt_setting_collection})
    public void startCollect() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this.mActivity, MyCollectionLoginActivity.class);
            this.startActivity(intent);
        } else {
            CloudAtlas.onEvent(CloudAtlasConstant.DICT_CHECK_COLLECT_ID);
            CollectionUtil.goPageToCollection(this.mActivity);
        }

    }

    @OnClick({R.id.tv_confirm_btn})
    public void startPayActivate() {
        if (UCManager.getInstance().getCurrentUser() == null) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(AppContextUtils.getContext(), this.getString(R.string.worddetail_collect), 0).show();
            AppFactory.instance().goPage(this.mActivity, "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        } else {
            PayActivateState state = PayHelper.getInstance().getPayActivateState();
            if (state.getUserId() != 0L) {
                if (state.getActivateState()) {
                    this.toast(R.string.dict_pay_account_activated);
                } else {
                    Intent intent = new Intent(this.mActivity, PayActivateActivity.class);
                    this.startActivity(intent);
                }
            } else {
                EventBus.postEvent("action_update_collection_state", Boolean.valueOf(true));
            }
        }


    }

    @OnClick({R.id.rt_setting_package})
    public void startPackageDownload() {
        // Clearing the force-update flag before leaving means the next onResume shows the package
        // badge only if the guide dot still asks for it.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        sharedPreferencesUtil.putBoolean(DictApp.KEY_FORCE_UPDATE_OFFLINE_PACKAGE, false);
        this.startOfflinePackageActivityV2();
    }

    @OnClick({R.id.rt_setting_feedback})
    public void startFeedBack() {
        AppFactory.instance().goPage(this.mActivity, "cmp://com.nd.oa.user_feedback/user_feedback");
    }

    @OnClick({R.id.rt_setting})
    public void startSetting() {
        Intent intent = new Intent(this.mActivity, DictSettingActivity.class);
        this.startActivity(intent);
    }

    @OnClick({R.id.rt_setting_product})
    public void startSettingProduct() {
        Intent intent = new Intent(this.mActivity, EduProductsActivity.class);
        this.startActivity(intent);
    }

    private void startOfflinePackageActivityV2() {
        Intent intent = new Intent(this.mActivity, OfflinePackageActivityV2.class);
        this.startActivity(intent);
        // This is recorded after the package screen starts; together with the flag cleared in
        // startPackageDownload it feeds the badge decision in getOfflinePackageHasUpdate.
        GuideUtils.setHomeUcDotHasGuide();
    }

    private void showOfflineActivateDialog() {
        // The positive button starts the activation screen and then dismisses the dialog; the
        // negative button only dismisses it.
        this.mOfflineActivateDialog = (new MaterialDialog.Builder(this.mActivity)).title(this.getString(R.string.about_dialog_prompt)).content(this.getString(R.string.offline_activate_dict_tip)).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onPositive(MaterialDialog dialog) {
                PayActivateActivity.start(SettingFragment.this.mActivity);
                // The isShowing check skips dismissing a dialog that is already closed.
                if (SettingFragment.this.mOfflineActivateDialog.isShowing()) {
                    SettingFragment.this.mOfflineActivateDialog.dismiss();
                }

            }

            public void onNegative(MaterialDialog dialog) {
                if (SettingFragment.this.mOfflineActivateDialog.isShowing()) {
                    SettingFragment.this.mOfflineActivateDialog.dismiss();
                }
            }
        }).build();
        this.mOfflineActivateDialog.show();
    }

    /**
     * Part of SettingPresenter.View; shows the loading overlay, and disLoading hides it again with
     * GONE.
     */
    public void showLoading() {
        this.mLoadingView.setVisibility(View.VISIBLE);
    }

    public void disLoading() {
        this.mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Uses the host activity as context and a short duration for any string resource the presenter
     * passes in.
     */
    public void toast(@StringRes int pStringRes) {
        Toast.makeText(this.mActivity, this.getString(pStringRes), Toast.LENGTH_SHORT).show();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here, not in onDestroy, stops PayHelper from setting mTvActivate
        // after the fragment's views are torn down.
        PayHelper.getInstance().removeOnLoginRecordListener(this);
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancels the about-picture request if it is still pending when the fragment is destroyed.
        RxUtil.unsubscribeIfNotNull(this.mCompositeSubscription);
    }

    /**
     * The cache key holds the dictionary id, so for id 5 it is "Settings_AboutActivity_5". The
     * network is queried only when that stored string is empty. A non-null result is saved as JSON
     * under the same key, and on failure nothing is stored, so the next fragment creation tries
     * again.
     */
    private void getAboutPictInfo() {
        // Created lazily here when the inherited preferences helper is still null.
        if (this.mSharedPreferencesUtil == null) {
            this.mSharedPreferencesUtil = new SharedPreferencesUtil(this.mContext);
        }

        String key = "Settings_AboutActivity_" + ConfigProperty.getDictId();
        String aboutPicInfoStr = this.mSharedPreferencesUtil.getString(key);
        if (TextUtils.isEmpty(aboutPicInfoStr)) {
            Subscription subscription = DictServiceFactory.getFactory().getDataServiceByNet(this).getAboutPicInfo(new CommandCallback<AboutPicInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                public void onSuccess(AboutPicInfo aboutPicInfo) {
                    if (aboutPicInfo != null) {
                        // The key is rebuilt from the current dictionary id inside the callback,
                        // so it matches the key read above.
                        String key = "Settings_AboutActivity_" + ConfigProperty.getDictId();
                        SettingFragment.this.mSharedPreferencesUtil.putString(key, JsonUtil.toJson(aboutPicInfo));
                    }
                }

                public void onFail(Throwable e) {
                }
            });
            this.mCompositeSubscription.add(subscription);
        }

    }

    /**
     * PayHelper callback; the label follows the reported activation flag, just as in
     * setActivateText.
     */
    public void onUpdateLoginRecordSuccess(boolean isActivate) {
        if (isActivate) {
            this.mTvActivate.setText(R.string.dict_pay_dict_activated);
        } else {
            this.mTvActivate.setText(R.string.setting_activate_dict_grant);
        }

    }

    /**
     * A failed login-record update falls back to the grant text, the same text shown when not
     * activated.
     */
    public void onUpdateLoginRecordFail() {
        this.mTvActivate.setText(R.string.setting_activate_dict_grant);
    }
}
