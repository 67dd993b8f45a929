/*
 * Builds the home screen and tunes its layout, icons and search font to the configured dictionary.
 * afterCreate runs resetTopViewLayout, then initView, then initEvent. Position values that depend
 * on measured heights are computed in Runnables posted to the search view, so they run after a
 * layout pass. The ebook red-dot receiver is registered in initEvent and unregistered in onDestroy
 * with the same field instance. Taps on the index entries, the search box, voice, camera and
 * user-center icons each start another screen through IndexJumpHelper or an Intent.
 */
package com.soldedor.android.classical.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldedor.android.classical.CloudAtlasConstant;
import com.soldedor.android.classical.base.DictWrapFragment;
import com.soldedor.android.classical.home.view.IndexItemView;
import com.soldedor.android.classical.home.view.IndexWrapView;
import com.soldedor.android.classical.home.view.RecommendView;
import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.ocr.ScannerActivity;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.setting.activity.SettingActivity;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.GuideUtils;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * 首页
 *
 */
public class HomeFragment extends DictWrapFragment {

	@BindView(R.id.iv_home_camera)
	ImageView mIvHomeCamera;// 左边相机

	@BindView(R.id.rl_home_recommend)
	RelativeLayout mRlHomeRecommend;

	@BindView(R.id.view_home_camera_divider)
	View mViewCameraDivider;// 相机分割线

	@BindView(R.id.recommendView)
	RecommendView mRecommendView;

	@BindView(R.id.rl_home_search)
	RelativeLayout mRlHomeSearch;


	@BindView(R.id.iv_home_title)
	ImageView mIvHomeTitle;// 古汉语-词典 标题

	@BindView(R.id.iv_home_top_bg)
	ImageView mIvHomeTopBg;

	@BindView(R.id.rl_home_top)
	RelativeLayout mRlHomeTop;

	@BindView(R.id.ll_home_search_right)
	View mLlHomeSearchRight;

	@BindView(R.id.enter_search)
	TextView mEnterSearch;// 搜索字词

	@BindView(R.id.iv_home_voice)
	ImageView mIvHomeVoice;// 右边语音

	@BindView(R.id.iv_home_uc_update)
	ImageView mIvHomeUcDot;// uc红点

	@BindView(R.id.iv_home_uc)
	ImageView mIvHomeUC;// uc

	@BindView(R.id.indexWrapView)
	IndexWrapView mIndexWrapView;

	/**
	 * 隐藏电子书引导红点
	 */
	EventReceiver mReceiverHideEbookRedDot = new EventReceiver<Object>() {
		// The event name and payload are ignored. Any delivery both records the ebook guide as
		// done and hides the dot in the index view.
		@Override
		public void onEvent(String s, Object o) {
			// 记录电子书已引导
			GuideUtils.setHomeEbookHasGuide();
			mIndexWrapView.hidRedDot();
		}
	};

	@Override
	protected int getViewLayout() {
		return R.layout.dict_fragment_home;
	}

	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		super.afterCreate(view, savedInstanceState);
		// Static sizes are set here first; the parts that need measured heights are deferred by
		// post inside this method.
		resetTopViewLayout();

		initView();

		initEvent();
	}

	private void initEvent() {
		// The receiver registered here is the same object passed to the unregister call in
		// onDestroy, so the field must not be reassigned.
		GuideUtils.registNotifyHideHomeEbook(mReceiverHideEbookRedDot);
	}

	private void initView() {
		// For student dictionaries the camera shows unless the dictionary is the
		// Chinese-characters-source one. The check after this block still applies, so
		// CLASSICAL_CHINESE always ends with the camera visible. When neither block touches a
		// view, it keeps the visibility from the layout file.
		if (CommonUtils.isStudentDictionary()) {
			// 汉字源流字典，隐藏相机图标
			if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
				mViewCameraDivider.setVisibility(View.GONE);
				mIvHomeCamera.setVisibility(View.GONE);
			} else {
				mViewCameraDivider.setVisibility(View.VISIBLE);
				mIvHomeCamera.setVisibility(View.VISIBLE);
			}
			// INVISIBLE rather than GONE keeps the icon's space, so the search row's geometry does
			// not change.
			mIvHomeUC.setVisibility(View.INVISIBLE);
		}

		// 跨媒体，隐藏语音
		if (ConfigProperty.getDictId() == DictionarySource.CROSS_MEDIA_WORDS_REASSURE.getDictId()) {
			mIvHomeVoice.setVisibility(View.INVISIBLE);
		} else if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
			mViewCameraDivider.setVisibility(View.VISIBLE);
			mIvHomeCamera.setVisibility(View.VISIBLE);
		}


		// 除以下词典外，搜索框使用方正字体
		if (ConfigProperty.getDictId() != DictionarySource.MODERN_CHINESE.getDictId() &&
				ConfigProperty.getDictId() != DictionarySource.IDIOMS.getDictId() &&
				ConfigProperty.getDictId() != DictionarySource.STUDENT_IDIOMS_DISCRIMINATION.getDictId() &&
				ConfigProperty.getDictId() != DictionarySource.CHINESE_IDIOMS.getDictId() &&
				ConfigProperty.getDictId() != DictionarySource.OLYMPICS.getDictId() &&
				ConfigProperty.getDictId() != DictionarySource.CROSS_MEDIA_WORDS_REASSURE.getDictId()) {
			mEnterSearch.setTypeface(DictionaryComponent.typeFaceFzXssk);
		}

		// Every configured index entry is inflated at once. A click with a non-null bean always
		// navigates, and jump type 6 additionally clears that item's dot.
		List<IndexDisplayBean> indexListByConfig = IndexJumpHelper.instance().getIndexListAllByConfig();
		mIndexWrapView.inflateIndexItem(indexListByConfig);
		mIndexWrapView.setOnItemClickListener(new IndexWrapView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, IndexDisplayBean indexDisplayBean, IndexItemView indexItemView) {
				if (indexDisplayBean != null) {
					IndexJumpHelper.instance().goActivity(getContext(), indexDisplayBean, indexItemView);

					// 跳转类型 6：电子书
					if (indexDisplayBean.getJumpType() == 6) {
						indexItemView.hideDot();
						// 记录电子书已引导
						GuideUtils.setHomeEbookHasGuide();
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-evaluated on every resume, so the dot follows the current GuideUtils state; student
		// dictionaries never show it.
		if (!CommonUtils.isStudentDictionary() && GuideUtils.showHomeUcDot()) {
			mIvHomeUcDot.setVisibility(View.VISIBLE);
		} else {
			mIvHomeUcDot.setVisibility(View.GONE);
		}
	}

	private void resetTopViewLayout() {
		if (CommonUtils.isStudentDictionary()) {
			// 学生词典
			LinearLayout.LayoutParams lpTop = (LinearLayout.LayoutParams) mRlHomeTop.getLayoutParams();
			// Together with the recommend weight of 10, the top area takes 27/37 of the space the
			// weights share. For example, 740 px shared gives 540 px to the top and 200 px to the
			// recommend area.
			lpTop.weight = 27;
			mRlHomeTop.setLayoutParams(lpTop);

			LinearLayout.LayoutParams lpRecommend = (LinearLayout.LayoutParams) mRlHomeRecommend.getLayoutParams();
			lpRecommend.weight = 10;
			lpRecommend.height = 0; // the 27:10 split alone, whatever the hot words' height
			mRlHomeRecommend.setLayoutParams(lpRecommend);

			// The cast requires the search container's parent to be a RelativeLayout; the same
			// holds for the search-right view and, inside the Runnables, for the background, title
			// and index views.
			final RelativeLayout.LayoutParams lpSearch = (RelativeLayout.LayoutParams) mRlHomeSearch.getLayoutParams();

			// 首页搜索按钮的实际高度
			final int dp_50 = getResources().getDimensionPixelOffset(R.dimen.dict_dp_50);
			final int dp_60 = getResources().getDimensionPixelOffset(R.dimen.dict_dp_60);
			final int dp_10 = getResources().getDimensionPixelOffset(R.dimen.dict_dp_10);
			lpSearch.height = dp_50;
			mRlHomeSearch.setLayoutParams(lpSearch);

			RelativeLayout.LayoutParams searchRightParams = (RelativeLayout.LayoutParams) mLlHomeSearchRight.getLayoutParams();
			// A negative top margin lifts the right-hand search part 5dp above where it would
			// otherwise sit.
			searchRightParams.topMargin = -getResources().getDimensionPixelOffset(R.dimen.dict_dp_5);
			mLlHomeSearchRight.setLayoutParams(searchRightParams);


			// 根据原型图，设置搜索按钮的中心点,还有各个View的位置
			mRlHomeSearch.post(new Runnable() {
				@Override
				public void run() {
					int topHeight = mRlHomeTop.getMeasuredHeight();

					// 背景图高度取顶部区域高度的 0.6796
					RelativeLayout.LayoutParams lpTopBg = (RelativeLayout.LayoutParams) mIvHomeTopBg.getLayoutParams();
					// With a top height of 540 px the background becomes 366 px (540 × 0.6796 =
					// 366.98, truncated). With dp_50 = 150 px, the search top margin is 366.98 −
					// 105 = 261 px, so the bar's top sits 0.7 of its height above the background
					// height.
					float height = topHeight * 0.6796F;
					lpTopBg.height = (int) height;
					mIvHomeTopBg.setLayoutParams(lpTopBg);


					// 首页的搜索按钮，更改上边距
					RelativeLayout.LayoutParams lpSearch = (RelativeLayout.LayoutParams) mRlHomeSearch.getLayoutParams();
					lpSearch.topMargin = (int) (height - dp_50 * 0.7F);
					mRlHomeSearch.setLayoutParams(lpSearch);

					// 首页中间的索引入口，居中并设置左右边距
					RelativeLayout.LayoutParams lpInde = (RelativeLayout.LayoutParams) mIndexWrapView.getLayoutParams();
					// The index entries are centered; the Chinese-characters-source dictionary
					// gets 10dp side margins, and all others get 60dp.
					lpInde.addRule(RelativeLayout.CENTER_IN_PARENT);
					if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
						lpInde.leftMargin = dp_10;
						lpInde.rightMargin = dp_10;
					} else {
						lpInde.leftMargin = dp_60;
						lpInde.rightMargin = dp_60;
					}
					mIndexWrapView.setLayoutParams(lpInde);
				}
			});

		} else {
			final float v2_cd_title_margin_top = getResources().getDimension(R.dimen.dict_home_v2_cd_title_margin_top);
			final float dp15 = getResources().getDimension(R.dimen.dict_dp_15);
			final float v2_cd_search_margin_top = getResources().getDimension(R.dimen.dict_home_v2_cd_search_margin_top);
			final float v2CdTopBgHeight = getResources().getDimension(R.dimen.dict_home_v2_cd_top_bg_height);

			// 按顶部区域实际高度与设计高度的比例，设置标题和搜索按钮的位置
			mRlHomeSearch.post(new Runnable() {
				@Override
				public void run() {
					int topHeight = mRlHomeTop.getMeasuredHeight();

					// Scales the design dimensions to the real top height. For example, a measured
					// 600 px against a design 500 px gives 1.2, so a design title margin of 150
					// becomes 180; minus a measured title height of 60 that leaves 120, placing
					// the title's bottom edge where the scaled design value falls.
					float percent = topHeight / v2CdTopBgHeight;

					float titleMarginTop = (v2_cd_title_margin_top * percent - mIvHomeTitle.getMeasuredHeight());
					float searchMarginTop = (v2_cd_search_margin_top * percent);


					RelativeLayout.LayoutParams lpTitle = (RelativeLayout.LayoutParams) mIvHomeTitle.getLayoutParams();
					lpTitle.topMargin = (int) titleMarginTop;
					mIvHomeTitle.setLayoutParams(lpTitle);

					RelativeLayout.LayoutParams lpSearch = (RelativeLayout.LayoutParams) mRlHomeSearch.getLayoutParams();
					lpSearch.topMargin = (int) searchMarginTop;
					// Both the search bar and the index view get the same 15dp right margin in
					// this branch.
					lpSearch.rightMargin = (int) dp15;
					mRlHomeSearch.setLayoutParams(lpSearch);

					RelativeLayout.LayoutParams lpInde = (RelativeLayout.LayoutParams) mIndexWrapView.getLayoutParams();
					lpInde.rightMargin = (int) dp15;
					mIndexWrapView.setLayoutParams(lpInde);
				}
			});

		}
	}


	@OnClick(R.id.iv_home_voice)
	void clickVoice() {
		Intent intent = new Intent(mActivity, SearchWordActivity.class);
		// The search screen is opened with a "voice" extra; unlike the search-entry tap, no
		// analytics event is logged here.
		intent.putExtra("voice", "voice");
		mActivity.startActivity(intent);
	}

	/**
	 * 启动相机 OCR
	 */

	@OnClick(R.id.iv_home_camera)
	void clickCmaera() {
		// The CAMERA permission is requested each tap. The scanner starts only when the result is
		// true; a denial leaves the screen unchanged.
		RxPermissions.getInstance(mContext)
				.request(Manifest.permission.CAMERA)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						if (aBoolean) {
							ScannerActivity.start(mActivity, "");
						}
					}
				});

	}

	@OnClick(R.id.enter_search)
	void clickEnterSearch() {
		// The analytics event is recorded before the search screen opens.
		CloudAtlas.onEvent(CloudAtlasConstant.DICT_HOME_SEARCH_ID);
		SearchWordActivity.start(mActivity);
	}

	@OnClick(R.id.iv_home_uc)
	void clickSetting() {
		startActivity(new Intent(getActivity(), SettingActivity.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in initEvent. The recommend view is released
		// only if it was bound.
		GuideUtils.unregistNotifyHideHomeEbook(mReceiverHideEbookRedDot);

		if (mRecommendView != null) {
			mRecommendView.onDestroy();
		}
	}
}
