/*
 * Serves UI requests from web-bridge script: an alert dialog, a star dialog, toasts and a loading
 * indicator, each forwarded to an AlertDialogCallback set by the host. Most handlers reply at
 * once. alertDialog instead keeps the script's callback in pendingCallback, and the host answers
 * later with sendDialogIndex and the chosen index. A new alertDialog request replaces the stored
 * callback. release() clears both the host callback and the pending one.
 */
package com.rendavel.classroom.base.bridge;

import cn.cydevex.web.IWebBridge;

import com.rendavel.classroom.base.model.AlertDialogInfo;
import com.obvalia.log.Param;

public class AlertDialogRegister {

    private static AlertDialogRegister instance = new AlertDialogRegister();

    private AlertDialogCallback alertCallback;

    /**
     * Set by each alertDialog request and cleared only by release().
     */
    private IWebBridge.Callback pendingCallback;

    private boolean showStarDialog(Param args, IWebBridge.Callback callback) {
        if (alertCallback == null) {
            callback.onFailure(new IWebBridge.Error("ui", "callback invalid", -1));
            return true;
        }
        int starCount = args.getInt("starCount");
        alertCallback.showStarCount(starCount);
        callback.onSuccess(null);
        return true;
    }

    private boolean showToast(Param args, IWebBridge.Callback callback) {
        if (alertCallback == null || args == null) {
            callback.onFailure(new IWebBridge.Error("ui", "callback invalid", -1));
            return true;
        }
        // A missing "text" shows an empty toast instead of failing.
        String text = args.optString("text", "");
        alertCallback.showToastText(text);
        callback.onSuccess(null);
        return true;
    }

    private boolean showLoading(Param args, IWebBridge.Callback callback) {
        if (alertCallback == null || args == null) {
            callback.onFailure(new IWebBridge.Error("ui", "callback invalid", -1));
            return true;
        }
        // As with toasts, a missing "text" gives an empty string.
        String text = args.optString("text", "");
        alertCallback.showLoadingText(text);
        callback.onSuccess(null);
        return true;
    }

    private boolean hideLoading(Param args, IWebBridge.Callback callback) {
        if (alertCallback == null) {
            callback.onFailure(new IWebBridge.Error("ui", "callback invalid", -1));
            return true;
        }
        alertCallback.hideLoading();
        callback.onSuccess(null);
        return true;
    }

    /**
     * Sends {"index": index} to the stored script callback; before any alertDialog request, or
     * after release(), it does nothing.
     */
    public void sendDialogIndex(int index) {
        if (pendingCallback != null) {
            Param param = new Param();
            param.put("index", index);
            pendingCallback.onSuccess(param);
        }
    }

    public void registerBridge(IWebBridge bridge) {
        if (bridge == null) {
            return;
        }

        bridge.registerHandler("ui", "alertDialog", new IWebBridge.Handler() {
            @Override
            public boolean handle(Param args, IWebBridge.Callback callback) {
                if (args == null || alertCallback == null) {
                    callback.onFailure(new IWebBridge.Error("ui", "callback invalid", -1));
                    return true;
                }
                // The callback is stored before the dialog is shown, so an answer given while
                // showAlertInfo runs still finds it; no success is sent here.
                pendingCallback = callback;
                // The whole argument map is turned back into JSON and parsed into an
                // AlertDialogInfo.
                alertCallback.showAlertInfo(AlertDialogInfo.parse(args.toJson()));
                return true;
            }
        });
        bridge.registerHandler("classroom", "alertStarDialog",
                (args, callback) -> showStarDialog(args, callback));
        bridge.registerHandler("ui", "toast",
                (args, callback) -> showToast(args, callback));
        bridge.registerHandler("ui", "showLoading",
                        (args, callback) -> showLoading(args, callback));
        bridge.registerHandler("ui", "hideLoading",
                        (args, callback) -> hideLoading(args, callback));
    }

    public void release() {
        alertCallback = null;
        pendingCallback = null;
    }

    /**
     * Returns a new instance on every call.
     */
    public static AlertDialogRegister create() {
        return new AlertDialogRegister();
    }

    public void setAlertDialogCallback(AlertDialogCallback alertCallback) {
        this.alertCallback = alertCallback;
    }

    public interface AlertDialogCallback {
        void showAlertInfo(AlertDialogInfo alertInfo);

        void hideLoading();

        void showStarCount(int count);

        void showLoadingText(String text);

        void showToastText(String text);
    }
}
