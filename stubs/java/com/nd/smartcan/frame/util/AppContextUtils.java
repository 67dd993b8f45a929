// Stand-in for the maker's smartcan frame SDK: holds the application context. The app sets it
// first thing in Application.onCreate (setContext); getContext returns it (null before that).
package com.nd.smartcan.frame.util;

import android.content.Context;

public class AppContextUtils {

    private static volatile Context sContext;

    private AppContextUtils() {
    }

    public static Context getContext() {
        return sContext;
    }

    /** Keeps the application context of the given context. */
    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
