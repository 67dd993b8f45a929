/*
 * Converts between dp and pixels by the display density and reads the screen width. Unlike
 * MUtil.dp2px, these keep the fraction: 10 dp at density 2.75 gives 27.5.
 */
package com.soldedor.android.classical.utils;

import android.content.Context;

public class ScreenUitls {

    private ScreenUitls() {
    }

    public static float dp2px(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
