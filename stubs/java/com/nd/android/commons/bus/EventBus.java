// Stand-in for the maker's EventBus SDK: receivers register per event name; postEvent delivers the
// event to every receiver of that name on the main thread (at once when posted on the main thread,
// otherwise through a main-looper Handler).
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static final Map<String, List<EventReceiver>> sReceivers = new HashMap<>();
    private static Handler sMainHandler;

    private EventBus() {
    }

    public static synchronized void registerReceiver(EventReceiver receiver, String event) {
        List<EventReceiver> list = sReceivers.computeIfAbsent(event, k -> new ArrayList<>());
        if (!list.contains(receiver)) {
            list.add(receiver);
        }
    }

    /** Removes the receiver from every event it was registered for. */
    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : sReceivers.values()) {
            list.remove(receiver);
        }
    }

    public static void postEvent(final String event, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, data);
        } else {
            mainHandler().post(() -> deliver(event, data));
        }
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    @SuppressWarnings("unchecked")
    private static void deliver(String event, Object data) {
        List<EventReceiver> copy;
        synchronized (EventBus.class) {
            List<EventReceiver> list = sReceivers.get(event);
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventReceiver receiver : copy) {
            receiver.onEvent(event, data);
        }
    }
}
