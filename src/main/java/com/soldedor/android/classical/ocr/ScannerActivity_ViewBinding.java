/*
 * Binds each @BindView field of ScannerActivity to its view under the given root and clears them
 * again on unbind. The constructor looks up all twelve views by id with findRequiredViewAsType,
 * which checks that each view exists and has the expected type and uses the quoted field name in
 * its error message. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.soldedor.android.classical.ocr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldedor.android.classical.ocr.camera.CameraPreview;
import com.soldedor.android.classical.ocr.view.ScanMaskView;
import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.DictWordDetailView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class ScannerActivity_ViewBinding<T extends ScannerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScannerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_camera_root, "field 'mRlRootView'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_camera_back, "field 'mIvBack'", ImageView.class);
    target.mIvScanBox = Utils.findRequiredViewAsType(source, R.id.iv_camera_box, "field 'mIvScanBox'", ImageView.class);
    target.mIvScanLine = Utils.findRequiredViewAsType(source, R.id.iv_camera_take_word_scan_line, "field 'mIvScanLine'", ImageView.class);
    target.mTvTakeWordTopTip = Utils.findRequiredViewAsType(source, R.id.tv_take_word_top_tip, "field 'mTvTakeWordTopTip'", TextView.class);
    target.mTvTakeWordBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_take_word_bottom_tip, "field 'mTvTakeWordBottomTip'", TextView.class);
    target.mTvBtnTakeWord = Utils.findRequiredViewAsType(source, R.id.tv_btn_take_word, "field 'mTvBtnTakeWord'", TextView.class);
    target.mIvFlash = Utils.findRequiredViewAsType(source, R.id.iv_flash, "field 'mIvFlash'", ImageView.class);
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.word_detail, "field 'mDetailView'", DictWordDetailView.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", ScanMaskView.class);
    target.mIvTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'mIvTest'", ImageView.class);
    target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreview'", CameraPreview.class);
    if(Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * Subclasses that override unbind must call super so these fields are released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlRootView = null;
    target.mIvBack = null;
    target.mIvScanBox = null;
    target.mIvScanLine = null;
    target.mTvTakeWordTopTip = null;
    target.mTvTakeWordBottomTip = null;
    target.mTvBtnTakeWord = null;
    target.mIvFlash = null;
    target.mDetailView = null;
    target.mMaskView = null;
    target.mIvTest = null;
    target.mCameraPreview = null;

    this.target = null;
  }
}
