package com.soldedor.android.classical.utils;

import android.content.Context;

public class MUtil {

    private MUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** True when a network is connected. */
    public static boolean isOnline(Context context) {
        return NetworkTool.networkAvailable(context);
    }
}
