package com.obvalia.utils.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatWindowPermissionHelper {

    /**
     * Whether the app may draw over other apps; always true before Android 6.
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }
}
