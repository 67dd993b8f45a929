/*
 * Wraps one fixed preferences file, opened through the application context, with typed getters and
 * setters that apply each change at once. Callers such as GuideUtils build a new wrapper on each
 * call and still share the data, because every wrapper opens the same file.
 */
package com.soldedor.android.classical.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

/**
 * The app's own preferences: one fixed file whatever context is given, so a service reads what
 * the activities wrote.
 */
public class SharedPreferencesUtil {

    public static final String PREFS_NAME = "dict_app_settings";

    private final SharedPreferences mPrefs;

    public SharedPreferencesUtil(Context context) {
        // The application context is preferred so that every caller reaches the same file. If the
        // given context is null and AppContextUtils has no context either, app stays null and the
        // lookup below throws NullPointerException.
        Context app = context != null ? context.getApplicationContext() : AppContextUtils.getContext();
        if (app == null) {
            app = context;
        }
        mPrefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when absent. */
    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // get right after a put sees it.
        mPrefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    /** Every stored key and value. */
    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }
}
