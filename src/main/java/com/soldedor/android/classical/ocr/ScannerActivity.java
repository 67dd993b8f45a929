/*
 * Runs a hold-to-scan camera screen that reads one Chinese character at a time and shows its
 * dictionary entry. Pressing the take-word button sets mIsTakeWordPressed and asks the
 * CaptureActivityHandler to recognize. Each decoded string comes back through handleDecode and is
 * cut to its first Chinese character. If the detail view already shows that same word, recognition
 * restarts; otherwise the presenter looks it up. The lookup result, an error, having no network
 * and finding no Chinese each lead back to startTakeWord, so recognition loops only while the
 * button stays pressed. mStateEnable records whether the activity may still show the download
 * dialog for the recognition data, which is offered on resume when that data is missing.
 */
package com.soldedor.android.classical.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.DictWord;
import com.soldedor.android.classical.ocr.camera.CameraPreview;
import com.soldedor.android.classical.ocr.decode.CaptureActivityHandler;
import com.soldedor.android.classical.ocr.view.ScanMaskView;
import com.soldedor.android.classical.ocr.view.TessDataDownloadDialog;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.DictWordDetailView;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter.DictWordDetailPresenterImpl;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.presenter.IDictWordDetailPresenter;
import com.soldedor.android.classical.utils.CollectionUtil;
import com.soldedor.android.classical.utils.GuideUtils;
import com.soldedor.android.classical.utils.NetworkTool;
import com.soldedor.android.classical.utils.PackageUtils;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.utils.StringUtil;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

public class ScannerActivity extends DictWrapActivity implements IDictWordDetailPresenter.IView {
	private static final String TAG = ScannerActivity.class.getSimpleName();
	@BindView(R.id.rl_camera_root)
	RelativeLayout mRlRootView;
	@BindView(R.id.iv_camera_back)
	ImageView mIvBack;
	@BindView(R.id.iv_camera_box)
	ImageView mIvScanBox;
	@BindView(R.id.iv_camera_take_word_scan_line)
	ImageView mIvScanLine;

	/** 识字box 顶部提示*/
	@BindView(R.id.tv_take_word_top_tip)
	TextView mTvTakeWordTopTip;

	/** 识字box 底部提示*/
	@BindView(R.id.tv_take_word_bottom_tip)
	TextView mTvTakeWordBottomTip;

	/** 点击识字*/
	@BindView(R.id.tv_btn_take_word)
	TextView mTvBtnTakeWord;

	@BindView(R.id.iv_flash)
	ImageView mIvFlash;

	@BindView(R.id.word_detail)
	DictWordDetailView mDetailView;

	@BindView(R.id.mask_view)
	ScanMaskView mMaskView;

	@BindView(R.id.iv_test)
	ImageView mIvTest;

	@BindView(R.id.camera_preview)
	CameraPreview mCameraPreview;

	/**
	 * Created once by initDownloadDialog and reused on later resumes; its listener closes the
	 * screen unless the recognition data exists afterwards.
	 */
	private TessDataDownloadDialog mDownloadTessDataDialog;

	private DictDataService mDataService;
	private DictWordDetailPresenterImpl mPresenter;

	private TranslateAnimation mTranslateAnim; //识字扫描Box 上下移动动画
	/**
	 * True from onStart or onResume until onSaveInstanceState or onStop; initDownloadDialog shows
	 * the dialog only while it is true, because fragment transactions committed after the state is
	 * saved throw.
	 */
	private boolean mStateEnable = false;
	/**
	 * Read by startTakeWord and gotSearchMatchOneWord, so releasing the button both ends the
	 * recognition loop and hides results that arrive late.
	 */
	private boolean mIsTakeWordPressed;//点击并按住识字button
	/**
	 * Set when a lookup request starts; gotSearchMatchOneWord subtracts it to log how long the
	 * request took.
	 */
	long startTime;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as a service, launch this
	 * screen.
	 */
	public static void start(Context cxt)
	{
		Intent intent = new Intent(cxt, ScannerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
	}

	/**
	 * Starts without the new-task flag, so cxt should be an activity; type is not read.
	 */
	public static void start(Context cxt, String type)
	{
		Intent intent = new Intent(cxt, ScannerActivity.class);
		cxt.startActivity(intent);
	}
	@Override
	protected int getLayout() {
		return R.layout.activity_camera_scanner;
	}



	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);

		initView();
	}

	/**
	 * Builds the data service and presenter, links the preview to the scan box and mask, wires the
	 * back, flash and take-word controls, then reveals the camera preview 500 ms later.
	 */
	private void initView()
	{
		mSharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
		mDataService = DictServiceFactory.getFactory().getDataServiceByNet(this);
		mPresenter = new DictWordDetailPresenterImpl(this);

		mCameraPreview.setView(mIvScanBox, mMaskView);

		if(ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
			mTvTakeWordTopTip.setText(R.string.dict_camera_take_word_tip_classical_chinese);
		} else {
			mTvTakeWordTopTip.setText(R.string.dict_camera_take_word_tip);
		}

		mDetailView.setNeedCollect(true);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScannerActivity.this.finish();
			}
		});

		mIvFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// switchFlashLight returns the new flash state, which picks the icon.
				boolean isFlashOn = mCameraPreview.switchFlashLight();

				mIvFlash.setImageResource(isFlashOn?
						R.drawable.dict_icon_camera_on_flash:
						R.drawable.dict_icon_camera_off_flash);
			}
		});

		//点击识字
		mTvBtnTakeWord.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch action is forwarded; returning true consumes the gesture, so the
				// button keeps receiving the later UP or CANCEL that ends the scan.
				takeWordAction(event.getAction());

				return true;
			}
		});

		initAnim();

		// The Handler is created on the UI thread, so run already executes there and runOnUiThread
		// runs the inner runnable at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mCameraPreview.setVisibility(View.VISIBLE);
					}
				});

			}
		}, 500);
	}

	/**
	 * Moves the scan line from one own height above its layout position (-1.0 relative to self)
	 * down to that position every 2000 ms, restarting endlessly; takeWordAction starts and cancels
	 * it.
	 */
	private void initAnim()
	{
		//从上到下移动imageview
		mTranslateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				-1.0f,
				Animation.RELATIVE_TO_SELF,
				0);
		mTranslateAnim.setDuration(2000);
		mTranslateAnim.setFillAfter(true);
		mTranslateAnim.setRepeatMode(Animation.RESTART);
		mTranslateAnim.setRepeatCount(Animation.INFINITE);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if(mCameraPreview != null) {
			mCameraPreview.onStart();
		}
		mStateEnable = true;
	}

	@Override
	protected void onResume() {
		// Re-enabled here because onSaveInstanceState can clear the flag without a following
		// onStop, and the dialog check below needs it true.
		mStateEnable = true;

		super.onResume();
		checkTessDataExists();

		// Syncs the flash icon with the preview's reported state on every resume.
		mIvFlash.setImageResource(mCameraPreview.isFlashlightOn() ?
				R.drawable.dict_icon_camera_on_flash :
				R.drawable.dict_icon_camera_off_flash);
	}

	private void checkTessDataExists() {
		if(!PackageUtils.checkTraineddataExists())
    	{
    		initDownloadDialog();
    	}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mStateEnable = false;

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		mStateEnable = false;

		super.onStop();

		if(mCameraPreview != null) {
			mCameraPreview.onStop();
		}

		// Acts as a button release, so a scan still held when the screen stops ends: the flag
		// clears, the loop stops and the button, box and animation reset.
		takeWordAction(MotionEvent.ACTION_UP);
	}

	@Override
	protected void onDestroy() {
		mDetailView.destroy();

		if(mPresenter != null)
		{
			mPresenter.onDestroy();
		}

		super.onDestroy();
	}


	/**
	 * May return null; every caller in this class checks for null before using it.
	 */
	public CaptureActivityHandler getCaptureActivityHandler() {
		return mCameraPreview.getCaptureActivityHandler();
	}

	public void handleDecode(final String result) {
		handleResult(result);
	}

	/**
	 * Only the first character of the filtered text is queried, so a two-character result keeps
	 * just its first; an empty result restarts recognition instead of querying.
	 */
	private void handleResult(final String result) {
		//过滤中文
		String keyword = StringUtil.filterChinese(result);

		//没有汉字,继续识别
		if (TextUtils.isEmpty(keyword)) {
			startTakeWord();
		}
		else {
			//防止一次识别多个字，只取前一个字
			if (keyword.length() > 1) {
				keyword = keyword.substring(0, 1);
			}

			//字典查询
			checkDuplicateWord(keyword);
		}
	}

	/**
	 * Skips the lookup only when the detail view is visible and already shows exactly this
	 * keyword, restarting recognition instead; a hidden view, an empty shown word or a different
	 * word all query.
	 */
	private void checkDuplicateWord(String keyword)
	{
		//去重 检验上次请求成功的字和本次的字是否相同，相同则过滤
		if (mDetailView != null && mDetailView.getVisibility() == View.VISIBLE)
		{
			//尚无已查询的字
			if (TextUtils.isEmpty(mDetailView.getSearchWord())) {
				queryWord(keyword);
			}
			else if(mDetailView.getSearchWord().equals(keyword)) {
				//相同则不做网络请求，继续识字
				Log.e("ocr_time", "重复并且已经展示的字 不做网络接口请求 recognize keyword=" + keyword + "   keyword=" + mDetailView.getSearchWord());
				startTakeWord();
			}
			else {
				queryWord(keyword);
			}
		}
		else {
			queryWord(keyword);
		}
	}

	private void queryWord(String keyword)
	{
		// Without a network the detail view shows its error state for the keyword and recognition
		// restarts after 200 ms, without calling the presenter.
		if (!NetworkTool.networkAvailable(AppContextUtils.getContext())) {
			mDetailView.showErrorView("", keyword);
			mTvTakeWordTopTip.setVisibility(View.GONE);
			mDetailView.setVisibility(View.VISIBLE);

			mRlRootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					startTakeWord();
				}
			}, 200);
		}
		else {
			startTime = System.currentTimeMillis();
			Log.e("ocr_time", "摄像取字接口请求开始");

			// The IView callbacks gotSearchMatchOneWord and showErrorView below restart
			// recognition when the presenter reports back.
			mPresenter.getSearchMatchOneWord(mDataService, keyword, true);
		}
	}

	/*
	 * 初始化识别模型下载对话框
	 */
	public void initDownloadDialog() {
		// Built lazily once. Both dismiss and complete recheck the data file, finishing the
		// activity if it is still missing and otherwise asking the capture handler, if present, to
		// load the recognition model.
		if(mDownloadTessDataDialog == null) {
			mDownloadTessDataDialog = new TessDataDownloadDialog();
			mDownloadTessDataDialog.setDictHttpService(DictServiceFactory.getFactory().getHttpApi(this));
			mDownloadTessDataDialog.setDictDataService(DictServiceFactory.getFactory().getDataServiceByNet(this));
			mDownloadTessDataDialog.setOnDialogListener(new TessDataDownloadDialog.OnDialogListener() {
				@Override
				public void dismiss() {
					if(!PackageUtils.checkTraineddataExists()) {
						finish();
					} else {
						if(getCaptureActivityHandler() != null) {
							getCaptureActivityHandler().initRecognizeModel();
						}
					}
				}

				@Override
				public void complete() {
					if(!PackageUtils.checkTraineddataExists()) {
						finish();
					} else {
						if(getCaptureActivityHandler() != null) {
							getCaptureActivityHandler().initRecognizeModel();
						}
					}
				}
			});
		}

		// Shows only when the fragment is not attached, visible or being removed and the state has
		// not been saved, so repeated resumes do not stack dialogs.
		if(!mDownloadTessDataDialog.isAdded() && !mDownloadTessDataDialog.isVisible() && !mDownloadTessDataDialog.isRemoving()
				&& isStateEnable()) {

			mDownloadTessDataDialog.show(getSupportFragmentManager(), "");
		}
	}

	/*
	 * 字典详情区域外关闭
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		isOutOfBounds(event);
		return super.onTouchEvent(event);
	}

	// 判断手指落点是否在详情区域之外
	private void isOutOfBounds(MotionEvent event) {
		// 手指落点横坐标
		float x = event.getRawX();
		// 手指落点纵坐标
		float y = event.getRawY();

		// Raw coordinates are screen based, matching the screen rectangle from
		// calcViewScreenLocation.
		RectF rect = calcViewScreenLocation(mDetailView);
		// 判断手指落点是否在详情区域之外
		boolean isInViewRect = rect.contains(x, y);
		// An outside touch hides the detail, restores the top tip and restarts recognition after
		// 200 ms; this runs even when the detail was already hidden.
		if(!isInViewRect) {
			mDetailView.setVisibility(View.GONE);
			mTvTakeWordTopTip.setVisibility(View.VISIBLE);

			mRlRootView.postDelayed(new Runnable() {
				@Override
				public void run() {
					startTakeWord();
				}
			}, 200);
		}
	}

	/**
	 * Example: a 300x200 view whose top-left is at screen (40, 100) gives RectF(40, 100, 340,
	 * 300).
	 */
	public static RectF calcViewScreenLocation(View view) {
		int[] location = new int[2];
		// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y的值
		view.getLocationOnScreen(location);
		return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	@Override
	public void gotSearchMatchWords(List<DictWord> dWords, String keyword) {

	}

	@Override
	public void gotSearchMatchOneWord(CrossSearchEntity crossSearchEntity, final String keyword) {

		long duration = System.currentTimeMillis() - startTime;
		Log.e("ocr_time", "摄像取字接口请求结束 endTime=" + duration + "ms");
		// The entry is shown only while the button is held; a reply after release is dropped, and
		// the restart below is then ignored by startTakeWord.
		if(mIsTakeWordPressed) {
			long uiStartTime = System.currentTimeMillis();
			Log.e("ocr_time", "UI展示注入数据开始");
			mDetailView.setWordInfo(crossSearchEntity, keyword, true);
			mDetailView.setVisibility(View.VISIBLE);
			mTvTakeWordTopTip.setVisibility(View.GONE);

			long uiDuration = System.currentTimeMillis() - uiStartTime;
			Log.e("ocr_time", "UI展示结果 endTime=" + uiDuration + "ms");
		}

		//继续识字
		mRlRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				startTakeWord();
			}
		}, 200);
	}

	@Override
	public void showErrorView(String errorMsg) {
		// Errors are not displayed; recognition simply resumes after 200 ms.
		mRlRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				startTakeWord();
			}
		}, 200);
	}

	@Override
	public void showLoading(boolean isShow) {

	}

	/**
	 * 开始识字 recognize
	 */
	public void startTakeWord() {
		// Release stops the loop here, and a missing capture handler is skipped rather than
		// dereferenced.
		if(mIsTakeWordPressed && getCaptureActivityHandler() != null) {
			getCaptureActivityHandler().startTakeWord();
		}
	}


	//生词本
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case CollectionUtil.REQUEST_ADD_COLLECTION: // 添加到生词本
				if(resultCode == Activity.RESULT_OK && data != null) {
					Bundle extras = data.getExtras();
					String sourceId = extras.getString("source_id");
					Log.d(TAG, "onActivityResult ADD_TO_COLLECT_CATALOG: source_id = " + sourceId);
					Log.d(TAG, "onActivityResult ADD_TO_COLLECT_CATALOG: fav_id = " + extras.getString("fav_id"));
					// fav_id defaults to "0", so a missing id skips the collect update; the update
					// also needs the detail view on screen.
					long favId = Long.valueOf(extras.getString("fav_id", "0"));
					if(favId > 0 && mDetailView.isShown()) {
						mDetailView.setCollectInfo(sourceId, favId);

						if(GuideUtils.showCollectGuide()) {
							Toast.makeText(this, R.string.dict_collection_guide, Toast.LENGTH_SHORT).show();
							GuideUtils.setCollectGuide();
						}
					}
				}
				break;
			default:
				break;
		}
	}


	/*
	 * 得到图片
	 */
	public void setImage(final Bitmap bitmap) {
		// Posts to the UI thread so callers on other threads can hand over the bitmap.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mIvTest.setImageBitmap(bitmap);
			}
		});
	}

	public boolean isStateEnable() {
		return mStateEnable;
	}

	public Rect getFramingRectInPreview() {
		return mCameraPreview.getFramingRectInPreview();
	}

	/**
	 * 点击识字，手指按下或者抬起
	 * @param action 0 表示按下，1 表示抬起，3 表示取消（同抬起）
	 */
	public void takeWordAction(int action) {

		//手指按下
		if(action == MotionEvent.ACTION_DOWN) {
			// The flag is set before startTakeWord because that method checks it.
			mIsTakeWordPressed = true;
			startTakeWord();

			//按钮用按下的drawable
			mTvBtnTakeWord.setBackgroundResource(R.drawable.dict_icon_camera_take_word_click);
			mTvBtnTakeWord.setText(R.string.dict_camera_take_word_btn_press);
			mTvBtnTakeWord.setTextColor(getResources().getColor(R.color.white));

			//box用识别的图片
			mIvScanBox.setImageResource(R.drawable.dict_icon_camera_box);

			//扫描线上下移动
			mIvScanLine.startAnimation(mTranslateAnim);
			mIvScanLine.setVisibility(View.VISIBLE);

			mIvBack.setVisibility(View.GONE);
			mIvFlash.setVisibility(View.GONE);
			mTvTakeWordBottomTip.setVisibility(View.VISIBLE);
		}

		//手指抬起 (a gesture the system cancels ends the same way)
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Clearing the flag stops the loop at the next startTakeWord call; a recognition
			// already running is not cancelled here.
			mIsTakeWordPressed = false;

			mTvBtnTakeWord.setBackgroundResource(R.drawable.dict_icon_camera_take_word_normal);
			mTvBtnTakeWord.setText(R.string.dict_camera_take_word_btn_normal);
			mTvBtnTakeWord.setTextColor(getResources().getColor(R.color.dict_common_selected_color));

			//画锁图片
			mIvScanBox.setImageResource(R.drawable.dict_icon_camera_lock);

			//扫描线暂停
			mTranslateAnim.cancel();
			mIvScanLine.setVisibility(View.GONE);

			mIvBack.setVisibility(View.VISIBLE);
			mIvFlash.setVisibility(View.VISIBLE);
			mTvTakeWordBottomTip.setVisibility(View.GONE);
		}

	}

    
}
