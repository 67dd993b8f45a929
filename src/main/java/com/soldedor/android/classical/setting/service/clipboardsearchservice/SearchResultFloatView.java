/*
 * Displays a centered floating window that dims the screen behind it and shows a dictionary detail
 * view for a search word. show() passes the word to the detail view and then either adds the
 * window or, if it is already shown, reapplies its layout. The window is removed by the detail
 * view's close callback, by a touch outside the content container, or by destroy(), which also
 * releases the detail view. isShowing keeps the add and remove calls paired.
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.DictWordDetailView;
import com.soldedor.android.classical.utils.CommonUtils;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class SearchResultFloatView implements ISearchFloatView, View.OnTouchListener {
    private static final String TAG = "SearchResultFloatView";
    private WindowManager mWM;
    private View mView;
    private Context mContext;
    private boolean isShowing = false;
    private WindowManager.LayoutParams mParams;
    DictWordDetailView mWordDetailView;
    private String mSearchWord;

    private LinearLayout mLlContainer;

    public SearchResultFloatView(Context context) {
        mContext = context;
        // The caller's context is used directly here, unlike the icon view, which goes through the
        // application context.
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView();
        initParams();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initParams() {
        mParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M && !CommonUtils.isLargeMIUIv8()) {
                mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }else{
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        }else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_TOUCH_MODAL absent, this window receives pointer events even outside its
        // bounds, which lets onTouch see outside taps. The dim flag together with dimAmount 0.5
        // darkens everything behind the window by half.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        mParams.gravity = Gravity.CENTER;
        mParams.dimAmount = 0.5f;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.float_window_query_result, null);
        // The layout's word_detail view must be a DictWordDetailView, or this cast throws during
        // construction.
        mWordDetailView = (DictWordDetailView) mView.findViewById(R.id.word_detail);
        mWordDetailView.setOnCloseClickListener(new DictWordDetailView.OnWordDetailClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void OnClose() {
                removeFloatViewAndClear();
            }
        });
        // This container's visible rectangle is the area that onTouch treats as inside the window.
        mLlContainer = (LinearLayout) mWordDetailView.findViewById(R.id.ll_container);
        mView.setOnTouchListener(this);
    }

    @Override
    public void show(@NonNull String searchWord) {
        Log.d(TAG,"show: " + searchWord);
        // An empty word is ignored and leaves the window as it was, despite the @NonNull contract.
        if (!TextUtils.isEmpty(searchWord)) {
            mSearchWord = searchWord;
            // The word is handed over before adding or updating, so the first frame already shows
            // the new entry.
            mWordDetailView.setSearchWord(mSearchWord);
            if (isShowing) {
                // If the window is already attached, its layout is reapplied instead of calling
                // addView a second time, which would throw.
                updateContent();
            } else {
                mWM.addView(mView, mParams);
                isShowing = true;
            }
        }
    }

    @Override
    public void setQueryIconClickListener(SearchIconFloatView.QueryIconClickListener queryIconClickListener) {

    }

    @Override
    public void destroy() {
        // Takes the window off screen if it is still shown, then releases the detail view.
        removeFloatViewAndClear();
        // The detail view is released even when the window was already closed.
        if (mWordDetailView != null) {
            mWordDetailView.destroy();
        }
    }

    private void updateContent() {
        mWM.updateViewLayout(mView, mParams);
    }

    /**
     * Closes the window when a touch lands outside the content container.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        Rect rect = new Rect();
        // Any touch whose point falls outside this rectangle closes the window.
        mLlContainer.getGlobalVisibleRect(rect);
        if(!rect.contains(x, y)) {
            removeFloatViewAndClear();
        }
        // Returning false leaves the event unconsumed, so the views still handle the touch.
        return false;
    }

    private void removeFloatViewAndClear() {
        // The guard lets the close button, an outside touch and destroy() all call this without
        // removing a detached view.
        if (isShowing) {
            isShowing = false;
            if (mWM != null && mView != null) {
                mWM.removeViewImmediate(mView);
            }
        }
    }
}
