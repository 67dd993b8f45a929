/*
 * Displays a small floating icon at the right edge of the screen in a system window. The icon
 * hides itself 3.5 seconds after the last show() and reports taps to a listener. show() restarts
 * the hide timer and adds the view only when it is not already attached. hide(), reached from the
 * timer or from a tap, removes the view. isShowing keeps those window add and remove calls paired.
 * The word passed to show() is not used here, so the listener decides what a tap opens.
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.MUtil;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class SearchIconFloatView implements ISearchFloatView, View.OnClickListener {

    private WindowManager mWM;
    private View mView;
    private Context mContext;
    /**
     * Tracks whether mView is currently added to the window manager, because adding an attached
     * view or removing a detached one throws.
     */
    private boolean isShowing = false;
    // Hides the icon once the delay posted in show() has passed
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hide();
        }
    };
    private QueryIconClickListener mQueryIconClickListener;
    private WindowManager.LayoutParams mParams;

    @Override
    public void setQueryIconClickListener(QueryIconClickListener queryIconClickListener) {
        mQueryIconClickListener = queryIconClickListener;
    }

    public SearchIconFloatView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window placement comes only from mParams.
        mView = inflater.inflate(R.layout.float_window_query, null);
        mView.setOnClickListener(this);
        // The window manager is taken from the application context.
        mWM = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        initParmas();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initParmas() {
        mParams = new WindowManager.LayoutParams();
        // The window type depends on the OS version. For example, API 21 without large MIUI v8
        // uses the toast type, API 23 or MIUI v8 uses system alert, and anything before KitKat
        // uses the phone type.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M && !CommonUtils.isLargeMIUIv8()) {
                mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }else{
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL lets touches outside the icon reach the apps behind it, and
        // NOT_FOCUSABLE leaves keyboard focus with the foreground app.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.TOP | Gravity.RIGHT;

        // Place the icon 40dp below the vertical middle of the screen
        Point point = new Point();
        mWM.getDefaultDisplay().getSize(point);
        int height = point.y;
        // With TOP gravity, y counts down from the top edge. For example, a 1920 px tall display
        // at density 3 gives 120 + 960 = 1080.
        int y = MUtil.dp2px(mContext, 40) + (height >> 1);
        mParams.y = y;
    }

    @Override
    public void show(String searchWord) {
        // Dropping any pending hide first means repeated calls extend the display; only the last
        // show's 3500 ms timeout fires.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(0, 3500);
        if (!isShowing) {
            mWM.addView(mView, mParams);
            isShowing = true;
        }
    }

    private void hide() {
        // The guard makes hide a no-op when it is reached twice, for example from a tap and then
        // the timer.
        if (isShowing) {
            isShowing = false;
            if (mWM != null && mView != null) {
                mWM.removeViewImmediate(mView);
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        // The pending hide is cancelled and the icon removed before the listener runs, so the icon
        // is gone when the result window opens.
        mHandler.removeCallbacksAndMessages(null);
        hide();

        if (mQueryIconClickListener != null) {
            mQueryIconClickListener.onClick();
        }
    }

    public interface QueryIconClickListener {
        void onClick();
    }
}
