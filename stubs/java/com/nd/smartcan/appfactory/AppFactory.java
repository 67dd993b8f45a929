// Stand-in for the maker's app-factory SDK: page routing, synchronous events and the H5 service.
//
// goPage(context, "cmp://<namespace>.<name>/<page>?<query>"): the component id "<namespace>.<name>"
// must be announced in the component list (G_app_announce.createMap(), key "native", entries
// {component:{namespace,name}, ...}); an unannounced component opens nothing. An announced one opens
// the app's activity whose intent filter has action android.intent.action.VIEW, scheme "cmp",
// host = the component id and path = "/<page>" (declared in the manifest); it is started with
// Intent(ACTION_VIEW, uri), plus FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. When no
// activity serves the page, nothing opens.
//
// triggerEventSync returns the answers of the handlers registered for the event (registerEvent);
// an event without handlers answers an empty array.
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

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

    private static final String TAG = "AppFactory";
    private static final String CMP_SCHEME = "cmp://";
    private static final AppFactory INSTANCE = new AppFactory();

    /** Answers an app-factory event synchronously; may return null for "no answer". */
    public interface EventHandler {
        MapScriptable onEvent(Context context, MapScriptable param);
    }

    private final Map<String, List<EventHandler>> mEventHandlers = new HashMap<>();
    private final H5 mH5 = new H5();
    private Set<String> mAnnouncedIds;

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    public void goPage(Context context, String cmpUrl) {
        if (context == null || cmpUrl == null || !cmpUrl.startsWith(CMP_SCHEME)) {
            Log.w(TAG, "not a cmp page: " + cmpUrl);
            return;
        }
        String rest = cmpUrl.substring(CMP_SCHEME.length());
        int end = rest.length();
        int slash = rest.indexOf('/');
        int query = rest.indexOf('?');
        if (slash >= 0) {
            end = slash;
        }
        if (query >= 0 && query < end) {
            end = query;
        }
        String componentId = rest.substring(0, end);
        if (!getAnnouncedIds().contains(componentId)) {
            Log.w(TAG, "component not announced: " + componentId);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cmpUrl));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        if (matches == null || matches.isEmpty() || matches.get(0).activityInfo == null) {
            Log.w(TAG, "no activity serves " + cmpUrl);
            return;
        }
        ResolveInfo match = matches.get(0);
        intent.setComponent(new ComponentName(match.activityInfo.packageName, match.activityInfo.name));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Registers a handler for an event name. */
    public synchronized void registerEvent(String event, EventHandler handler) {
        List<EventHandler> list = mEventHandlers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            mEventHandlers.put(event, list);
        }
        list.add(handler);
    }

    /** The non-null answers of the event's handlers, in registration order. */
    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        List<EventHandler> handlers;
        synchronized (this) {
            List<EventHandler> list = mEventHandlers.get(event);
            handlers = list == null ? new ArrayList<EventHandler>() : new ArrayList<>(list);
        }
        List<MapScriptable> answers = new ArrayList<>();
        for (EventHandler handler : handlers) {
            MapScriptable answer = handler.onEvent(context, param);
            if (answer != null) {
                answers.add(answer);
            }
        }
        return answers.toArray(new MapScriptable[0]);
    }

    public IApfH5 getIApfH5() {
        return mH5;
    }

    @SuppressWarnings("unchecked")
    private synchronized Set<String> getAnnouncedIds() {
        if (mAnnouncedIds == null) {
            Set<String> ids = new HashSet<>();
            Object natives = new G_app_announce().createMap().get("native");
            if (natives instanceof List) {
                for (Object entry : (List<Object>) natives) {
                    if (!(entry instanceof Map)) {
                        continue;
                    }
                    Object component = ((Map<String, Object>) entry).get("component");
                    if (component instanceof Map) {
                        Map<String, Object> c = (Map<String, Object>) component;
                        ids.add(c.get("namespace") + "." + c.get("name"));
                    }
                }
            }
            mAnnouncedIds = ids;
        }
        return mAnnouncedIds;
    }

    private static class H5 implements IApfH5 {

        private final Map<String, List<WebviewObserver>> mObservers = new HashMap<>();

        @Override
        public synchronized void regiesterWebviewObserver(String url, WebviewObserver observer) {
            List<WebviewObserver> list = mObservers.get(url);
            if (list == null) {
                list = new ArrayList<>();
                mObservers.put(url, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        @Override
        public synchronized List<WebviewObserver> getWebviewObservers(String url) {
            List<WebviewObserver> list = mObservers.get(url);
            return list == null ? new ArrayList<WebviewObserver>() : new ArrayList<>(list);
        }
    }
}
