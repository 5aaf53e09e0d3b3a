// Stand-in for the Tencent X5 web engine (com.tencent.smtt): engine set-up. There is no X5 core in this build, so the
// system WebView is always used: canLoadX5 answers false, nothing is downloaded, and initialisation reports the
// core ready and the X5 view not loaded (onViewInitFinished(false)) on the main thread.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.utils.TbsLogClient;

import java.util.HashMap;
import java.util.Map;

public final class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the X5 view loaded, false when the system WebView is used. */
        void onViewInitFinished(boolean isX5);
    }

    private static final Map<String, Object> settings = new HashMap<>();
    private static TbsListener tbsListener;
    private static TbsLogClient logClient;
    private static boolean forcedSystemWebView;

    private QbSdk() {
    }

    public static boolean canLoadX5(Context context) {
        return false;
    }

    public static void forceSysWebView() {
        forcedSystemWebView = true;
    }

    public static void initTbsSettings(Map<String, Object> values) {
        if (values != null) {
            settings.putAll(values);
        }
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void setTbsLogClient(TbsLogClient client) {
        logClient = client;
    }

    public static void preInit(Context context, PreInitCallback callback) {
        reportInit(callback);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        reportInit(callback);
    }

    private static void reportInit(PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
