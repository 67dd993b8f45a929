// Stand-in for the maker's smartcan commons SDK: the SDK's own preferences file (login name etc.).
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "smartcan_commons_prefs";

    private final SharedPreferences mPrefs;

    public SharedPreferencesUtil(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, "" when absent. */
    public String getString(String key) {
        return mPrefs.getString(key, "");
    }
}
