/*
 * Posts one ongoing, low-importance status-bar notification that opens the word search page. Each
 * call rebuilds it and posts it again under NOTIFICATION_ID, so it replaces itself instead of
 * stacking.
 */
package com.soldedor.android.classical.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.soldedor.android.classical.search.SearchWordActivity;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The lasting status-bar notification that opens the search page.
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "dict_quick_search";
    public static final int NOTIFICATION_ID = 0x5e1;

    private NotificationUtil() {
    }

    public static void showNotification() {
        Context context = AppContextUtils.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android 8.0 a notification on a channel that does not exist is not shown; creating
        // an existing channel id again does not add a second channel, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, SearchWordActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TOP reuses
        // a search page already in the task instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and Android 12 and above reject a pending intent that
        // declares no mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        // setOngoing keeps the user from swiping the notification away; it stays until it is
        // cancelled through the manager.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.dict_notification_search_tip))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
