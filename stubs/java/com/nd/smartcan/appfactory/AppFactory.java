// Stand-in for the maker's app-factory SDK: page routing, synchronous events and the H5 service.
//
// goPage(context, "cmp://<namespace>.<name>/<page>?<query>"): the component id "<namespace>.<name>"
// must be announced in the component list (G_app_announce.createMap(), key "native", entries
// {component:{namespace,name}, ...}); an unannounced component opens nothing. An announced one opens
// the app's activity whose intent filter has action android.intent.action.VIEW, scheme "cmp",
// host = the component id and path = "/<page>" (declared in the manifest); it is started with
// Intent(ACTION_VIEW, uri), plus FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. When no
// activity serves the page, nothing opens. goPageForResult(activity, cmpUrl, requestCode) opens the
// page the same way with startActivityForResult.
//
// triggerEventSync: no component of this build handles app-factory events, so no answer comes.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.nd.smartcan.appfactory.businessInterface.IApfH5;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.generate.G_app_announce;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppFactory {

    private static final AppFactory INSTANCE = new AppFactory();

    private final H5 mH5 = new H5();
    private Set<String> mAnnouncedIds;

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    public void goPage(Context context, String cmpUrl) {
        Intent intent = pageIntent(context, cmpUrl);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** As goPage, the page started by activity for a result with requestCode. */
    public void goPageForResult(Activity activity, String cmpUrl, int requestCode) {
        Intent intent = pageIntent(activity, cmpUrl);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The intent of the activity that serves the page, null when none does. */
    private Intent pageIntent(Context context, String cmpUrl) {
        Uri uri = Uri.parse(cmpUrl);
        if (!"cmp".equals(uri.getScheme()) || !getAnnouncedIds().contains(uri.getHost())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches.isEmpty()) {
            return null;
        }
        ActivityInfo activity = matches.get(0).activityInfo;
        return intent.setClassName(activity.packageName, activity.name);
    }

    /** The answers of the event's handlers: none here. */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        return new MapScriptable[0];
    }

    public IApfH5 getIApfH5() {
        return mH5;
    }

    @SuppressWarnings("unchecked")
    private synchronized Set<String> getAnnouncedIds() {
        if (mAnnouncedIds == null) {
            mAnnouncedIds = new HashSet<>();
            for (Object entry : (List<Object>) new G_app_announce().createMap().get("native")) {
                Map<String, Object> component = (Map<String, Object>) ((Map<String, Object>) entry).get("component");
                mAnnouncedIds.add(component.get("namespace") + "." + component.get("name"));
            }
        }
        return mAnnouncedIds;
    }

    private static class H5 implements IApfH5 {

        private final Map<String, List<WebviewObserver>> mObservers = new HashMap<>();

        @Override
        public synchronized void regiesterWebviewObserver(String url, WebviewObserver observer) {
            List<WebviewObserver> list = mObservers.computeIfAbsent(url, k -> new ArrayList<>());
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        @Override
        public synchronized List<WebviewObserver> getWebviewObservers(String url) {
            return new ArrayList<>(mObservers.getOrDefault(url, new ArrayList<>()));
        }
    }
}
