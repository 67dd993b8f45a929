/*
 * Shows one appendix image, taken from a URL in the launching intent, in a large-image view, with
 * the toolbar title also taken from the intent. initView sets up the view and the title. initData
 * then asks Glide to download the image to a local file. On success the file is decoded once to
 * pick a starting scale from the screen width, and the screen moves from the loading state to the
 * image. The three show methods each make one of the image, loading and failure views visible and
 * hide the other two.
 */
package com.soldedor.android.classical.setting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldedor.android.classical.Keys;
import com.soldedor.android.classical.base.DictWrapActivity;
import com.soldedor.android.classical.utils.PackageUtils;
import com.soldedor.android.classical.utils.SharedPreferencesUtil;
import com.soldedor.android.classical.view.CommonToolBar;
import com.nd.android.sdp.common.photoviewpager.view.ImageSource;
import com.nd.android.sdp.common.photoviewpager.view.ImageViewState;
import com.nd.android.sdp.common.photoviewpager.view.SubsamplingScaleImageView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class CommonImageAppendixActivity extends DictWrapActivity {
    private static final String TAG = CommonImageAppendixActivity.class.getName();
    /**
     * Titles longer than this are cut to this many characters and end with "...".
     */
    private static final int MAX_TITLE_LENGTH = 10;
    public static final String APPENDIX_IMG_URL = "appendix_img_url";
    public static final String APPENDIX_IMG_TITLE = "appendix_img_title";

    SharedPreferencesUtil mSharedPreferencesUtil;

    @BindView(R.id.toolbar)
    CommonToolBar mToobar;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_appendix)
    SubsamplingScaleImageView mIvAppendix;
    @BindView(R.id.common_loading)
    View mLoadingView;
    @BindView(R.id.common_load_fail)
    View mLoadFailView;

    public CommonImageAppendixActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_common_image_appenddix;
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        super.onCreateInit(savedInstanceState);
        // initView must run first because it creates mSharedPreferencesUtil, which initData reads.
        initView();
        initData();
    }

    private void initView() {
        showLoading();
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // This max scale of 5 holds only until the image loads, when it is replaced by two plus
        // the starting scale. Zoom gestures stay disabled.
        mIvAppendix.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        mIvAppendix.setMaxScale(5f);
        mIvAppendix.setZoomEnabled(false);

        // Example: a 12-character title "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...". A title that is
        // empty after trimming leaves the toolbar title unchanged.
        String title = getIntent().getStringExtra(APPENDIX_IMG_TITLE).trim();
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > MAX_TITLE_LENGTH) {
                title = title.substring(0, MAX_TITLE_LENGTH) + "...";
            }
            mToobar.setTitle(title.trim());
        }
    }

    private void initData() {
        // The stored value (default 0) is added to the URL as a query string, so "a.png" becomes
        // "a.png?0". Changing the stored value changes the URL, and Glide then loads the image as
        // a new resource instead of reusing its cached copy.
        long time = mSharedPreferencesUtil.getLong(Keys.KEY_SETTINGS_IMAGE_CAHCE, 0);
        String imgUrl = getIntent().getStringExtra(APPENDIX_IMG_URL);
        imgUrl = imgUrl + "?" + time;
        // The ${ref_path} placeholder is replaced after the query string is added, so the domain
        // goes in wherever the placeholder appears.
        imgUrl = imgUrl.replace("${ref_path}", PackageUtils.CS_DOMAIN);

        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            // The scale is computed before the max is set. Example: a starting
                            // scale of 0.5 gives a max scale of 2.5.
                            float initImageScale = getInitImageScale(resource.toString());
                            mIvAppendix.setMaxScale(2f + initImageScale);
                            // The view opens at the computed scale, with point (0,0) as the saved
                            // center and no rotation.
                            mIvAppendix.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(initImageScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                            showContent();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            showFail();
                        }
                    });
        }
    }

    public void showContent() {
        mIvAppendix.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mLoadFailView.setVisibility(View.GONE);
    }

    public void showLoading() {
        mIvAppendix.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadFailView.setVisibility(View.GONE);
    }

    public void showFail() {
        mIvAppendix.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mLoadFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes the whole file only to read its size, then compares it with the display. Example on
     * a 1080x1920 screen: a 540x800 image matches the third branch and gives 2.0; a 2160x4000
     * image matches the fourth and gives 0.5. If no branch matches, the result stays 1. This
     * happens, for example, when the image is narrower than the screen but exactly as tall.
     */
    public float getInitImageScale(String imagePath) {
        float scaleDefault = 1f;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        int dw = bitmap.getWidth();
        int dh = bitmap.getHeight();
        if (dw > width && dh <= height) {
            scaleDefault = width * 1.0f / dw;
        }
        if (dw <= width && dh > height) {
            scaleDefault = width * 1.0f / dw;
        }
        if (dw < width && dh < height) {
            scaleDefault = width * 1.0f / dw;
        }
        if (dw > width && dh > height) {
            scaleDefault = width * 1.0f / dw;
        }
        return scaleDefault;
    }
}
