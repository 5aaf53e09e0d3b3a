/*
 * Registers a "navigator.openApp" handler that first tries to launch the component given in "cmp".
 * If that fails, it downloads and installs the APK from "url" under "appName", and the installer
 * listener reports the outcome to the callback.
 */
package cn.cydevex.web;

import android.content.Context;

import cn.cydevex.util.UriLauncher;

import com.obvalia.log.Param;
import com.obvalia.utils.AndroidDownloadManager;

public class LauncherHandler {
    /**
     * Returns false only when `context` is null, and in that case the callback is never called.
     */
    private static boolean openApp(Context context, Param param, final IWebBridge.Callback callback) {
        if (context == null) {
            return false;
        }
        String cmp = param.getString("cmp");
        String url = param.getString("url");
        String appName = param.getString("appName");

        if (!UriLauncher.launch(context, cmp)) {
            AndroidDownloadManager.downloadAndInstall(context, url, appName, new InstallApkDownloadListener(callback));
        } else {
            // A successful launch reports success with null data.
            callback.onSuccess(null);
        }

        return true;
    }

    public static void register(Context context, IWebBridge bridge) {
        bridge.registerHandler("navigator", "openApp", (param, callback) -> openApp(context, param, callback));
    }
}
