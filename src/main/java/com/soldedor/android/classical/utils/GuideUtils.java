package com.soldedor.android.classical.utils;

import android.app.Activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * One-time guides and red dots: each shows until it is marked as seen (stored in the app's
 * preferences).
 */
public class GuideUtils {

    private static final String KEY_HOME_EBOOK_GUIDE = "guide_home_ebook_seen";
    private static final String KEY_HOME_UC_DOT_GUIDE = "guide_home_uc_dot_seen";
    private static final String KEY_COLLECT_GUIDE = "guide_collect_seen";

    /** EventBus event that asks the home page to hide the ebook entry's dot. */
    public static final String EVENT_HIDE_HOME_EBOOK = "event_hide_home_ebook_dot";
    /** App-factory event telling the host whether the settings entry shows a badge ("show"). */
    public static final String EVENT_BADGE_CHANGE = "event_dict_setting_badge_change";

    private GuideUtils() {
    }

    private static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(AppContextUtils.getContext());
    }

    public static boolean showHomeEbook() {
        return !prefs().getBoolean(KEY_HOME_EBOOK_GUIDE, false);
    }

    public static void setHomeEbookHasGuide() {
        prefs().putBoolean(KEY_HOME_EBOOK_GUIDE, true);
    }

    public static boolean showHomeUcDot() {
        return !prefs().getBoolean(KEY_HOME_UC_DOT_GUIDE, false);
    }

    public static void setHomeUcDotHasGuide() {
        prefs().putBoolean(KEY_HOME_UC_DOT_GUIDE, true);
    }

    public static boolean showCollectGuide() {
        return !prefs().getBoolean(KEY_COLLECT_GUIDE, false);
    }

    public static void setCollectGuide() {
        prefs().putBoolean(KEY_COLLECT_GUIDE, true);
    }

    public static void registNotifyHideHomeEbook(EventReceiver receiver) {
        EventBus.registerReceiver(receiver, EVENT_HIDE_HOME_EBOOK);
    }

    public static void unregistNotifyHideHomeEbook(EventReceiver receiver) {
        EventBus.unregisterReceiver(receiver);
    }

    /** Tells the host (app-factory event) whether the settings badge shows. */
    public static void triggerEventBadgetChange(Activity activity, boolean show) {
        MapScriptable param = new MapScriptable();
        param.put("show", show);
        AppFactory.instance().triggerEventSync(activity, EVENT_BADGE_CHANGE, param);
    }
}
