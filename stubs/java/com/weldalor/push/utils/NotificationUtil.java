// Stand-in for the vendor push SDK (com.weldalor.push): whether the user lets this app post notifications.
package com.weldalor.push.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationUtil {

    private NotificationUtil() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
