/*
 * Registers eight "classroom" bridge handlers that let page script drive navigation and the
 * classroom warning dialogs in the host. closeThenOpenUrl, openGreatMomentsVideo and
 * setLeaveClassInfo go to ActionCallback, and the other five go to AbnormalTipCallback. Each
 * handler fails with code -1 when its args are null or its callback is not set. Most handlers
 * succeed as soon as the host call returns. appmonitor, warningalert and alertAbnormalDialog
 * instead give the host a Kotlin Function1 and answer the script only when the host calls it. The
 * two callbacks are set and cleared separately.
 */
package com.rendavel.classroom.base.bridge;

import android.text.TextUtils;

import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ClassRoomActionRegister {
    private ActionCallback actionCallback;
    private AbnormalTipCallback abnormalTipCallback;

    private boolean closeThenOpenUrl(Param args, IWebBridge.Callback callback) {
        if (args == null || actionCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        String url = args.getString("url");
        // Null and empty urls both fail with their own message, so onOpenUrl never gets an empty
        // url.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new IWebBridge.Error("classroom", "Url is empty", -1));
            return true;
        }
        actionCallback.onOpenUrl(url);
        callback.onSuccess(null);
        return true;
    }

    private boolean openGreatMomentsVideo(Param args, IWebBridge.Callback callback) {
        if (args == null || actionCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // The four ids are read as longs from all-lowercase keys and passed on unchanged.
        long uid = args.getLong("uid");
        long roomId = args.getLong("roomid");
        long lessonId = args.getLong("lessonid");
        long orderId = args.getLong("orderid");
        actionCallback.onOpenGreatMoments(uid, roomId, lessonId, orderId);
        callback.onSuccess(null);
        return true;
    }

    private boolean setLeaveClassInfo(Param args, IWebBridge.Callback callback) {
        if (args == null || actionCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // The full argument map goes to the host as it is; this handler reads none of it.
        actionCallback.onLeaveClassInfo(args);
        callback.onSuccess(null);
        return true;
    }

    private boolean closeAbnormalDialog(Param args, IWebBridge.Callback callback) {
        // args is checked for null even though it is not read here, so a call without arguments
        // fails.
        if (args == null || abnormalTipCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        abnormalTipCallback.onCloseAbnormalDialog();
        callback.onSuccess(null);
        return true;
    }

    private boolean appMonitor(Param args, IWebBridge.Callback callback) {
        if (args == null || abnormalTipCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // Returning null fills Function1's Unit return type from Java; the script's call stays
        // open until the host calls this function, and the host's map is then sent unchanged.
        abnormalTipCallback.onAppMonitor(result -> {
            callback.onSuccess(result);
            return null;
        });
        return true;
    }

    private boolean warningAlert(Param args, IWebBridge.Callback callback) {
        if (args == null || abnormalTipCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        abnormalTipCallback.onWarningAlert(args, result -> {
            Param p = new Param();
            // The host's Boolean is sent to the script as {"isManualClose": result}.
            p.put("isManualClose", result);
            callback.onSuccess(p);
            return null;
        });
        return true;
    }

    private boolean absentAlert(Param args, IWebBridge.Callback callback) {
        if (args == null || abnormalTipCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        abnormalTipCallback.onAbsentAlert(args);
        callback.onSuccess(null);
        return true;
    }

    private boolean alertAbnormalDialog(Param args, IWebBridge.Callback callback) {
        if (args == null || abnormalTipCallback == null) {
            callback.onFailure(new IWebBridge.Error("classroom", "callback invalid", -1));
            return true;
        }
        // Like appmonitor, the reply waits for the host and passes its map through as it is.
        abnormalTipCallback.onAlertAbnormalDialog(args, result -> {
            callback.onSuccess(result);
            return null;
        });
        return true;
    }

    public void registerBridge(IWebBridge bridge) {
        if (bridge == null) {
            return;
        }

        bridge.registerHandler("classroom", "closeThenOpenUrl",
                (args, callback) -> closeThenOpenUrl(args, callback));
        bridge.registerHandler("classroom", "openGreatMomentsVideo",
                (args, callback) -> openGreatMomentsVideo(args, callback));
        bridge.registerHandler("classroom", "setLeaveClassInfo",
                (args, callback) -> setLeaveClassInfo(args, callback));
        // These three names are registered in all lowercase, unlike the camel-case names around
        // them.
        bridge.registerHandler("classroom", "appmonitor",
                (args, callback) -> appMonitor(args, callback));
        bridge.registerHandler("classroom", "warningalert",
                (args, callback) -> warningAlert(args, callback));
        bridge.registerHandler("classroom", "absentalert",
                (args, callback) -> absentAlert(args, callback));
        bridge.registerHandler("classroom", "alertAbnormalDialog",
                (args, callback) -> alertAbnormalDialog(args, callback));
        bridge.registerHandler("classroom", "closeAbnormalDialog",
                (args, callback) -> closeAbnormalDialog(args, callback));
    }

    private ClassRoomActionRegister() {
    }

    public static ClassRoomActionRegister create() {
        return new ClassRoomActionRegister();
    }

    /**
     * Clearing one callback leaves the other group working; the cleared group's handlers fail with
     * "callback invalid" until it is set again.
     */
    public void clearAbnormalTipCallback() {
        abnormalTipCallback = null;
    }

    public void clearActionCallback() {
        actionCallback = null;
    }

    public void setActionCallback(ActionCallback callback) {
        this.actionCallback = callback;
    }

    public void setAbnormalTipCallback(AbnormalTipCallback callback) {
        this.abnormalTipCallback = callback;
    }

    public interface ActionCallback {
        void onOpenUrl(String url);

        void onOpenGreatMoments(long uid, long roomId, long lessonId, long orderId);

        void onLeaveClassInfo(Param args);
    }

    /**
     * The methods that take a Function1 let the host reply later; the bridge call is answered only
     * when that function is called.
     */
    public interface AbnormalTipCallback {
        void onWarningAlert(Param p, Function1<? super Boolean, Unit> callback);

        void onAbsentAlert(Param p);

        void onCloseAbnormalDialog();

        void onAlertAbnormalDialog(Param p, Function1<? super Param, Unit> callback);

        void onAppMonitor(Function1<? super Param, Unit> callback);
    }
}
