/*
 * Checks and requests Android runtime permissions through one shared instance. A request answers
 * its callback at once when every permission is already held or no activity is given. Otherwise it
 * stores the callback and the permission list and asks the system through ActivityCompat. The
 * activity must then pass the system's answer to onRequestPermissionsResult, which hands it to the
 * stored callback only if the answer covers every stored permission. Only one request is
 * remembered, so a second request made before the first is answered replaces the first's callback.
 */
package com.obvalia.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限. A request asks the system once and reports whether every permission in it was
 * granted; the activity hands the system's answer back through onRequestPermissionsResult.
 */
public class PermissionHelper {

    /**
     * Sent with every system request; onRequestPermissionsResult never receives it and matches the
     * answer by permission names instead.
     */
    private static final int REQUEST_CODE = 0x7e01;

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /**
     * Set by requestPermissions and cleared as soon as a matching answer is delivered, so one
     * answer reaches the callback only once.
     */
    private OnSingleRequestPermisson pendingCallback;

    private String[] pendingPermissions;

    public interface OnSingleRequestPermisson {
        void onRequestResult(boolean success);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An empty permission list returns true, because the loop has nothing to reject; a null
     * context returns false.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports at once when everything is already granted, otherwise asks the system.
     */
    public void requestPermissions(Activity activity, OnSingleRequestPermisson callback, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onRequestResult(true);
            }
            return;
        }
        // Reached only when hasPermissions said no; a null activity always ends up here, because
        // hasPermissions(null, ...) returns false.
        if (activity == null) {
            if (callback != null) {
                callback.onRequestResult(false);
            }
            return;
        }
        pendingCallback = callback;
        pendingPermissions = permissions;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Delivers the system's answer to the pending request, if these are its permissions.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        OnSingleRequestPermisson callback = pendingCallback;
        // An answer whose permissions do not include all the pending ones is ignored and leaves
        // the request pending; for example, pending {CAMERA} with answer {RECORD_AUDIO} returns
        // here.
        if (callback == null || pendingPermissions == null || permissions == null
                || !java.util.Arrays.asList(permissions).containsAll(java.util.Arrays.asList(pendingPermissions))) {
            return;
        }
        // Cleared before the callback runs, so a callback that starts a new request keeps that new
        // request pending.
        pendingCallback = null;
        pendingPermissions = null;
        // An empty result array counts as denied. Otherwise every entry must be granted: {GRANTED,
        // DENIED} starts true, stays true after the first entry and becomes false after the
        // second.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        callback.onRequestResult(granted);
    }

    // ---- storage: needed only before scoped storage (Android 10) ----

    public boolean hasStoragePermission(Context context) {
        // From Android 10 on, this reports true without checking the permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission(Activity activity, OnSingleRequestPermisson callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onRequestResult(true);
            return;
        }
        requestPermissions(activity, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- microphone ----

    public boolean hasRecordPermission(Context context) {
        return hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Same check as hasRecordPermission under another name; so are hasAudioPermission and the two
     * request aliases below.
     */
    public boolean hasRecordAudioPermission(Context context) {
        return hasRecordPermission(context);
    }

    public boolean hasAudioPermission(Context context) {
        return hasRecordPermission(context);
    }

    public void requestRecordPermission(Activity activity, OnSingleRequestPermisson callback) {
        requestPermissions(activity, callback, Manifest.permission.RECORD_AUDIO);
    }

    public void requestRecordAudioPermission(Activity activity, OnSingleRequestPermisson callback) {
        requestRecordPermission(activity, callback);
    }

    public void requestAudioPermission(Activity activity, OnSingleRequestPermisson callback) {
        requestRecordPermission(activity, callback);
    }

    // ---- camera and phone ----

    public boolean hasCameraPermission(Context context) {
        return hasPermissions(context, Manifest.permission.CAMERA);
    }

    public void requestCameraPermission(Activity activity, OnSingleRequestPermisson callback) {
        requestPermissions(activity, callback, Manifest.permission.CAMERA);
    }

    public boolean hasPhoneStatePermission(Context context) {
        return hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }
}
