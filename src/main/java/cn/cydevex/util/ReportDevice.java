/*
 * Uploads a device-info JSON object to the report endpoint and keeps the last saved copy both in
 * memory and in shared preferences under "dinfo". A lazily created singleton loads that cached
 * copy when it is built and registers an app foreground/background listener. When the app moves to
 * the background at least 150 seconds after its last foreground entry, the listener re-sends the
 * cached object without saving it again. Every send first stamps the current
 * notification-permission state into the object's "device" section.
 */
package cn.cydevex.util;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.network.RetryTask;
import com.obvalia.utils.ContextUtil;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.SPUtil;

import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

/**
 * 设备上报
 */
class ReportDevice {

    /**
     * Double-checked locking; because instance is volatile, other threads see a fully constructed
     * object.
     */
    public static ReportDevice getInstance() {
        if (instance == null) {
            synchronized (ReportDevice.class) {
                if (instance == null) {
                    instance = new ReportDevice();
                }
            }
        }

        return instance;
    }

    public void reportDeviceInfo(final JSONObject object, boolean save) {
        if (ContextUtil.getContext() == null) {
            LogEx.logDebug("context is null");
            return;
        }

        boolean enabledPush = NotificationManagerCompat.from(ContextUtil.getContext()).areNotificationsEnabled();
        try {
            // This changes the caller's object: a missing "device" section is created to hold
            // push_enabled. A JSON error here is only logged, and the upload still goes ahead.
            JSONObject deviceObj = object.optJSONObject("device");
            if (deviceObj == null) {
                deviceObj = new JSONObject();
                object.put("device", deviceObj);
            }
            deviceObj.put("push_enabled", enabledPush);
        } catch (Exception e) {
            LogEx.logDebug("report device info error " + e.toString());
        }

        // The object is serialized after stamping, so the saved copy includes push_enabled.
        final String data = object.toString();
        LogEx.logDebug("saveData " + data);
        HttpTask task = new RetryTask.Builder()
                .setUrl("/stat/report_device_info")
                .setHttpEngine(HttpEngine.getInstance(ContextUtil.getContext()))
                .setParams(object)
                .setRetryCount(5)
                .build();
        // The data is saved only when the executor accepts the task. A rejected task is recorded
        // as an analytics event and leaves the cache unchanged.
        try {
            task.execute();
            if (save) {
                saveDeviceInfo(data);
            }
        } catch (RejectedExecutionException e) {
            UMAnalyticsHelper.onEvent("RejectedExecutionException",
                    "/stat/report_device_info");
        }
    }

    private ReportDevice() {
        loadDeviceInfo();

        AppLifeMgr.getInstance().addListener(new AppLifeMgr.FrontBackgroundListener() {
            @Override
            public void onEnterBackground() {
                long curTime = System.currentTimeMillis();
                // Example: a foreground entry at 1,000,000 ms and a background entry at 1,200,000
                // ms give 200,000 ≥ 150,000, so the cached info is sent. Before any foreground
                // callback the stamp is 0, so only the null check decides.
                if (curTime - lastBackgroundTime >= BACKGROUND_HIGH && deviceInfo != null) {
                    LogEx.logDebug("report devices");
                    reportDeviceInfo(deviceInfo, false);
                } else {
                    LogEx.logDebug("no report devices");
                }
            }

            @Override
            public void onEnterForeground() {
                lastBackgroundTime = System.currentTimeMillis();
            }
        });
    }

    private void loadDeviceInfo() {
        String strInfo = SPUtil.getString("dinfo", "");
        // An empty or absent preference leaves deviceInfo null, and text that fails to parse also
        // resets it to null.
        if (!TextUtils.isEmpty(strInfo)) {
            try {
                deviceInfo = new JSONObject(strInfo);
                LogEx.logDebug("getDevicesInfo:" + deviceInfo);
            } catch (Exception e) {
                LogEx.logDebug("" + e.getMessage());
                deviceInfo = null;
            }
        }
    }

    private void saveDeviceInfo(String info) {
        if (info != null) {
            try {
                // The text is parsed before it is stored, so the memory copy and the preference
                // stay in step. A parse failure clears the memory copy and skips the write.
                deviceInfo = new JSONObject(info);
                SPUtil.putString("dinfo", info);
                LogEx.logDebug("saveDevicesInfo");
            } catch (Exception e) {
                LogEx.logDebug("" + e.getMessage());
                deviceInfo = null;
            }
        }
    }

    private long lastBackgroundTime = 0;
    private static volatile ReportDevice instance;
    private volatile JSONObject deviceInfo = null;
    /**
     * 150 seconds, in milliseconds.
     */
    private static final int BACKGROUND_HIGH = 150 * 1000;
}
