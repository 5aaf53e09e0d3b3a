package com.obvalia.utils.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.SPUtil;

import java.util.UUID;

/**
 * 移动安全联盟设备标识. Works out one stable device id for the app: the system's ANDROID_ID
 * when it has one, else a random id kept in preferences.
 */
public class MiitHelper {

    private static final String KEY_DEVICE_ID = "miit_device_id";

    private static volatile String deviceId;

    @SuppressLint("HardwareIds")
    public static void init(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return;
        }
        String id = SPUtil.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            SPUtil.putString(KEY_DEVICE_ID, id, true);
        }
        deviceId = id;
    }

    /**
     * Runs init with the application context when it has not run yet.
     */
    public static String getDeviceId() {
        if (deviceId == null && ContextUtil.getContext() != null) {
            init(ContextUtil.getContext());
        }
        return deviceId == null ? "" : deviceId;
    }
}
