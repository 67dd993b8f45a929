/*
 * Downloads the OCR model file for the camera feature and reports completion or dismissal to its
 * host. A download tap needs a data service. On Wi-Fi it uses a cached URL entity or asks the
 * presenter, which is given this dialog as its view, for one. On another network a tip dialog must
 * confirm first, and with no network a toast is shown. Once a URL arrives, the file is fetched
 * only if the stored model version is older, after a session token is obtained when none is held,
 * and one shared listener turns download progress into the button's text.
 */
package com.soldedor.android.classical.ocr.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictDataService;
import com.soldedor.android.classical.dao.DictHttpService;
import com.soldedor.android.classical.dao.http.entity.CsSessionEntity;
import com.soldedor.android.classical.dao.http.entity.OcrUrlEntity;
import com.soldedor.android.classical.ocr.presenter.DownloadTessDataPresenter;
import com.soldedor.android.classical.ocr.presenter.DownloadTessDataPresenterImpl;
import com.soldedor.android.classical.utils.DownloadUtil;
import com.soldedor.android.classical.utils.NetworkTool;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

public class TessDataDownloadDialog extends DialogFragment implements DownloadTessDataPresenter.View,
		DialogInterface.OnKeyListener, TessDataDownloadTipDialog.OnDialogTipListener {

	private static final String TAG = "TessDataDownloadDialog";

	/**
	 * Name the model is saved under, inside the parent directory of the path DownloadUtil reports.
	 */
	public static final String MODEL_FILE_NAME = "chimodel_img.model";
	private TextView tv_download_tips;
	/**
	 * Session token sent as the session URL parameter; it is fetched once and reused by later
	 * downloads.
	 */
	private String mSession;
	/**
	 * Set when a newer model URL is accepted; a non-empty value tells the close paths there is a
	 * download to pause.
	 */
	private String mUrl;
	/**
	 * Last reported percentage, shown again when the download button is tapped.
	 */
	private long mProgress;
	private OcrUrlEntity mOcrUrlEntity;
	/**
	 * Single download-manager listener, created by the first download and released in onDestroy.
	 */
	private DownloadObserver.OnDownloadListenerEx mListener;
	private Button btn_download;
	private TessDataDownloadTipDialog tipDialog;
	private DownloadTessDataPresenter mPresenter;
	private OnDialogListener listener;
	private DictHttpService mDictHttpService;
	private DictDataService mDictDataService;
	private SharedPreferencesUtil mSharedPreferencesUtil;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setOnKeyListener(this);
		View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dict_dialog_camera_download, null);
		mPresenter = new DownloadTessDataPresenterImpl(this);
		mSharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
		btn_download = (Button) inflate.findViewById(R.id.btn_download);
		inflate.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
				// Both the pause and the host callback happen only when a host listener is set;
				// otherwise the dialog just closes.
				if (listener != null) {
					/****** 关闭下载数据包弹框则取消 ******/
					if (!TextUtils.isEmpty(mUrl)) {
						stopDownloadTask();
					}
					listener.dismiss();
				}
			}
		});
		btn_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without a data service a tap does nothing, so setDictDataService must be called
				// first.
				if (mDictDataService != null) {
					/****** 点击下载则判断网络情况 ******/
					if (NetworkTool.isWifi(AppContextUtils.getContext())) {
						if (mOcrUrlEntity != null) {
							getOcrUrlData(mOcrUrlEntity);
						} else {
							mPresenter.getOcrUrl(mDictDataService);
						}
						String str = AppContextUtils.getContext().getString(R.string.dict_being_download) + "("
								+ mProgress + "% )";
						btn_download.setText(str);
					} else if (NetworkTool.networkAvailable(AppContextUtils.getContext())) {
						initTipDialog();
					} else {
						Toast.makeText(AppContextUtils.getContext(),
								AppContextUtils.getContext().getString(R.string.dict_load_no_network_text),
								Toast.LENGTH_LONG).show();
					}

				}
			}
		});
		tv_download_tips = (TextView) inflate.findViewById(R.id.tv_download_tips);
		// The server-provided detail text is used when present; otherwise a fixed size is
		// formatted into the tip string.
		if (mOcrUrlEntity != null) {
			if (!TextUtils.isEmpty(mOcrUrlEntity.getDetail())) {
				tv_download_tips.setText(mOcrUrlEntity.getDetail());
			} else {
				String format = String.format(
						AppContextUtils.getContext().getString(R.string.dict_camera_ocr_tess_data_download_tips),
						"50MB");
				tv_download_tips.setText(format);
			}
		} else {
			String format = String.format(
					AppContextUtils.getContext().getString(R.string.dict_camera_ocr_tess_data_download_tips), "50MB");
			tv_download_tips.setText(format);
		}
		return inflate;
	}

	private void initTipDialog() {
		tipDialog = new TessDataDownloadTipDialog();
		tipDialog.setOnDialogListener(this);
		tipDialog.show(getChildFragmentManager(), "tip");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mListener != null) { // a later download of this dialog registers it again
			DownloadManager.INSTANCE.unregisterDownloadListener(AppContextUtils.getContext(), mListener);
			mListener = null;
		}
	}

	@Override
	public void getOcrUrlData(OcrUrlEntity ocrUrlEntity) {

		// Stored version 0 means no model has been saved yet. An offer that is not newer is
		// ignored, e.g. stored 3 and offered 3 starts nothing.
		int version = mSharedPreferencesUtil.getInt("tess_data_version", 0);
		if (version == 0 || version < ocrUrlEntity.getVersion()) {
			/***** 如果版本号不同则下载最新版本的数据包 ******/
			this.mOcrUrlEntity = ocrUrlEntity;
			mUrl = ocrUrlEntity.getUrl();
			doDownloadPackage();
		}
	}

	@Override
	public void onFailed(Throwable e) {

	}

	@Override
	public void toast(@StringRes int pStringRes) {

	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the first press is handled, and repeats from a held key are ignored; returning
		// false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismissAllowingStateLoss();
			if (listener != null) {
				/****** 关闭下载数据包弹框则取消 ******/
				if (!TextUtils.isEmpty(mUrl)) {
					stopDownloadTask();
				}
				listener.dismiss();
			}
		}
		return false;
	}

	private void doDownloadPackage() {

		// A download needs a session token, so without one the session is requested and its
		// callback starts the download.
		if (!TextUtils.isEmpty(mSession)) {
			downLoad();
		} else {
			getSession();
		}
	}

	private void downLoad() {
		Toast.makeText(AppContextUtils.getContext(),
				AppContextUtils.getContext().getString(R.string.dict_being_download), Toast.LENGTH_SHORT).show();
		String localFilePath = DownloadUtil.getPkgLiteralRecognisePath();
		File file = new File(localFilePath);
		File parentPath = new File(file.getParent());
		// The download manager writes into this directory, so it is created first.
		if (!parentPath.exists()) {
			parentPath.mkdirs();
		}
		DownloadOptions downloadOptions = new DownloadOptionsBuilder().fileName(MODEL_FILE_NAME)
				.parentDirPath(file.getParent()).urlParam("session", mSession).downloader(BaseDownloader.class).build();
		DownloadManager downloadManager = DownloadManager.INSTANCE;
		downloadManager.start(AppContextUtils.getContext(), mUrl, downloadOptions);
		if (mListener != null) { // registered on the first download; a retry reuses it
			return;
		}
		downloadManager.registerDownloadListener(AppContextUtils.getContext(),
				mListener = new DownloadObserver.OnDownloadListenerEx() {

					@Override
					public void onProgressWithSpeed(String url, long current, long total, long speed) {

					}

					@Override
					public void onPause(String url) {

					}

					@Override
					public void onCancel(String url) {

					}

					@Override
					public void onProgress(String url, long current, long total) {
						// The guard skips a zero or unknown total so the division cannot fail.
						// Multiplying before dividing keeps whole percentages, e.g. 30 of 120
						// bytes gives 100*30/120 = 25.
						if (total >= 1) {
							Log.e("35dl", "current=" + current);
							Log.e("35dl", "total=" + total);
							long progress = 100 * current / total;
							Log.e("35dl", "progress=" + progress);
							updateLoadingState(progress);
						}
					}

					@Override
					public void onComplete(String url) {
						// The version is stored only on completion, so a failed download is
						// offered again for the same version.
						if (mOcrUrlEntity != null) {
							mSharedPreferencesUtil.putInt("tess_data_version",
									mOcrUrlEntity.getVersion());
						}
						dismissAllowingStateLoss();
						Toast.makeText(AppContextUtils.getContext(),
								AppContextUtils.getContext().getString(R.string.dict_download_success),
								Toast.LENGTH_LONG).show();
						if (listener != null) {
							listener.complete();
						}
					}

					@Override
					public void onError(String url, int code) {
						// The button switches to its restart text, and a new tap starts a fresh
						// download that reuses the registered listener.
						Toast.makeText(AppContextUtils.getContext(),
								AppContextUtils.getContext().getString(R.string.dict_load_no_network_text),
								Toast.LENGTH_LONG).show();
						btn_download.setText(AppContextUtils.getContext().getString(R.string.dict_download_restart));
					}
				});
	}

	/**
	 * Stores the percentage for later taps and writes it into the button label.
	 */
	public void updateLoadingState(long state) {
		Log.e("35dl", "progress=" + state);

		mProgress = state;
		String str = AppContextUtils.getContext().getString(R.string.dict_being_download) + "(" + state + "% )";
		btn_download.setText(str);
	}

	private void getSession() {

		// Without an HTTP service no session is requested and nothing is downloaded.
		if (mDictHttpService != null) {
			mDictHttpService.queryOfflinePackageCsSession(new CommandCallback<CsSessionEntity>() {
				@Override
				public void onSuccess(CsSessionEntity pResult) {
					// A response without a session is ignored, leaving the button on its progress
					// text.
					if (pResult != null && !TextUtils.isEmpty(pResult.getSession())) {
						Log.d(TAG, "result.getSession() ：= " + pResult.getSession());
						TessDataDownloadDialog.this.mSession = pResult.getSession();
						downLoad();
					}
				}

				@Override
				public void onFail(Throwable pE) {
					Log.d(TAG, "Exception", pE);
					btn_download.setText(AppContextUtils.getContext().getString(R.string.dict_download_restart));
				}
			});
		}
	}

	public void setDictHttpService(DictHttpService dictHttpService) {
		this.mDictHttpService = dictHttpService;
	}

	public void setDictDataService(DictDataService dictDataService) {
		this.mDictDataService = dictDataService;
	}

	/**
	 * The download is paused, not cancelled, and the same URL identifies the task.
	 */
	private void stopDownloadTask() {
		DownloadManager downloadManager = DownloadManager.INSTANCE;
		downloadManager.pause(AppContextUtils.getContext(), mUrl);
	}

	public void setOnDialogListener(OnDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Called by the tip dialog's confirm button; it requests the model URL and resets the label to
	 * 0%.
	 */
	@Override
	public void confirm() {
		mPresenter.getOcrUrl(mDictDataService);
		String str = AppContextUtils.getContext().getString(R.string.dict_being_download) + "(" + 0 + "% )";
		btn_download.setText(str);
	}


	@Override
	public void onDetach() {
		// Cleared so that download callbacks arriving after detachment do not reach the former
		// host.
		listener = null;
		super.onDetach();
	}


	/**
	 * dismiss is called when the user closes the dialog, and complete after the model file has
	 * finished downloading.
	 */
	public interface OnDialogListener {
		void dismiss();

		void complete();
	}
}
