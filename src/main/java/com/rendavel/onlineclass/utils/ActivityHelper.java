/*
 * Starts an activity for a result only when the intent resolves to at least one activity, and the
 * boolean says whether a start was made. A null activity or intent returns false. With no package
 * manager the start is tried directly, and any throwable turns into false.
 */
package com.rendavel.onlineclass.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.obvalia.utils.AndroidPlatformUtil;

import java.util.List;

public class ActivityHelper {
    public static boolean startActivityIfAvailable(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }

        PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null) {
            // Without a package manager the target cannot be resolved, so just try to start it
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (Throwable tr) {
                return false;
            }
        }

        List<ResolveInfo> resolveInfos = AndroidPlatformUtil.queryIntentActivities(
                packageManager, intent);
        // A null or empty resolve list means nothing can handle the intent, so nothing is started.
        if (resolveInfos != null && resolveInfos.size() > 0) {
            activity.startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }
}
