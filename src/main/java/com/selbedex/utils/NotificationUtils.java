/*
 * One static call that cancels every notification this app has posted, through the system
 * NotificationManager.
 */
package com.selbedex.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {
    /** Clears every notification that the app shows. */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
