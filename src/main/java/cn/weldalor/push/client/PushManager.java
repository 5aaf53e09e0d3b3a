/*
 * Holds the client side of the push connection as a process-wide singleton. init records the app
 * settings, builds the broadcast action names from the package name and opens the "push"
 * preferences; when the saved status is on, it calls startPush. startPush does one of three
 * things: it nudges a service that is already running, restarts a bound one, or binds PushService.
 * onServiceConnected then starts the service and replays any foreground notification that
 * startForeground saved earlier. All configuration is static, so init must run before the action
 * getters, isStatusOn or startPush return useful values.
 */
package cn.weldalor.push.client;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.LongSparseArray;

import cn.weldalor.push.interfaces.PushCommand;
import cn.weldalor.push.service.PushLog;
import cn.weldalor.push.service.PushService;

import org.json.JSONObject;

/**
 * The single enum constant is also the ServiceConnection passed to bindService, so the binder it
 * receives is stored on INSTANCE.service.
 */
public enum  PushManager implements ServiceConnection {

    INSTANCE;

    /**
     * Each action name stays null until init sets it to the package name plus a fixed suffix.
     */
    private static String brokenAction;
    private static String startAction;
    private static String stopAction;

    private static String clientIdAction;
    private static String heartbeatAction;
    private static String pushAction;

    public static String getStartAction() {
        return startAction;
    }

    public static String getStopAction() {
        return stopAction;
    }

    public static String getHeartbeatAction() {
        return heartbeatAction;
    }

    public static String getPushAction() {
        return pushAction;
    }

    public static String getClientIdAction() {
        return clientIdAction;
    }

    public static String getBrokenAction() {
        return brokenAction;
    }

    /**
     * Set by init; isInited treats a non-null application as the sign that init has run.
     */
    public static Application application;
    public static String appId;
    public static String appVersion;
    public static String appChannel;
    public static String serverUrl;
    public static String logTag;


    public static boolean debugMode;

    public static boolean isInited() {
        return application != null;
    }

    /**
     * Null until onServiceConnected; startPush and isRunning choose their path by whether it is
     * set.
     */
    PushCommand service = null;

    /**
     * Returns a millisecond value strictly greater than the previous result, even when the clock
     * has not moved or went back: with lastTimestamp 1000, a clock reading of 1000 gives 1001 and
     * a reading of 1005 gives 1005.
     */
    private static long lastTimestamp;
    public static long nextUniqueTime() {
        long current = System.currentTimeMillis();
        lastTimestamp = Math.max(lastTimestamp + 1, current);
        return lastTimestamp;
    }

    private boolean autoStart = true; // 客户端是否自动启动，默认自动启动
    private boolean autoReconnect = true; // 客户端是否自动重连，默认自动重连

    private static SharedPreferences statusPrefs;

    /**
     * Kept so onServiceConnected can pass the same notification again after a later bind; notifyId
     * 0 means none has been set.
     */
    private static Notification notification;
    private static int notifyId;

    /**
     * A zero id or a null notification is ignored. Otherwise both are saved and forwarded at once
     * if the service is bound; if not, onServiceConnected forwards them when the bind completes. A
     * RemoteException is only printed.
     */
    public static void startForeground(int id, Notification not) {
        if (id != 0 && not != null) {
            PushLog.log("startForeground, notifyId: " + id);
            notifyId = id;
            notification = not;
            PushCommand cmd = INSTANCE.service;
            if(cmd != null) {
                try {
                    cmd.startForeground(id, not);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setAutoStart(boolean autoStart) {
        if(INSTANCE != null) {
            INSTANCE.autoStart = autoStart;
        }
    }

    public static void setAutoReconnect(boolean autoReconnect) {
        if(INSTANCE != null) {
            INSTANCE.autoReconnect = autoReconnect;
        }
    }

    /**
     * False before init has opened the preferences; afterwards a missing "status" key reads as
     * true, so a fresh install starts push from init.
     */
    public static boolean isStatusOn() {
        if(statusPrefs == null) {
            return false;
        }

        return statusPrefs.getBoolean("status", true);
    }

    public static void init(Application app, String id, String ver, String channel, String url) {
        application = app;
        appId = id;
        appVersion = ver;
        appChannel = channel;
        // Guarantees that serverUrl always ends in "/", so paths can be appended directly.
        if(!url.endsWith("/")) {
            url += "/";
        }
        serverUrl = url;

        // The tag uses the last package segment, e.g. "a.b.demo" gives "xc_push_demo"; when the
        // last dot is absent or is the first character, the whole name is used.
        String pkg = app.getPackageName();
        int pos = pkg.lastIndexOf('.');
        if(pos > 0) {
            logTag = "xc_push_" + pkg.substring(pos + 1);
        } else {
            logTag = "xc_push_" + pkg;
        }

        PushLog.log("appId: " + id + ", appVer: " + ver);
        startAction = pkg + ".push.start";
        stopAction = pkg + ".push.stop";
        clientIdAction = pkg + ".push.client_id";
        brokenAction = pkg + ".push.broken";
        heartbeatAction = pkg + ".push.heartbeat";
        pushAction = pkg + ".push.push";
        // Must be opened before isStatusOn and startPush below, since both read statusPrefs.
        statusPrefs = application.getSharedPreferences("push", Context.MODE_PRIVATE);

        if (isStatusOn()) {
            boolean ret = INSTANCE.startPush();
            PushLog.log("start ret: " + ret);
        }
    }

    @SuppressLint("NewApi")
    private static LongSparseArray<String> callbackParams = new LongSparseArray<>();

    @SuppressLint("NewApi")
    public static void cacheCallbackParam(JSONObject item) {
        // A missing msgid reads as 0 and a missing call_back_param as an empty string; a repeated
        // id replaces the earlier value.
        long mid = item.optLong("msgid");
        String param = item.optString("call_back_param");
        callbackParams.put(mid, param);
    }

    @SuppressLint("NewApi")
    public static String getCallbackParam(long mid) {
        // An id that was never cached gives an empty string.
        return callbackParams.get(mid, "");
    }

    /**
     * Returns true only when a start request was sent or a bind was accepted. A service that is
     * already running gets keepAlive and the result is false; a failed start call also gives
     * false.
     */
    public boolean startPush() {
        PushLog.log("try start");
        if (isRunning()) {
            PushLog.log("push has started");
            try {
                service.keepAlive();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        } else if (service != null) {
            try {
                service.start();
                return true;
            } catch (RemoteException e) {
                return false;
            }
        } else {
            // Records the status as on before binding, so a later init starts push again; commit
            // writes to storage synchronously.
            statusPrefs.edit().putBoolean("status", true).commit();
            Intent intent = new Intent(application, PushService.class);
            return application.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    /**
     * False when not bound or when the remote call fails.
     */
    public boolean isRunning() {
        if (service == null) {
            return false;
        } else {
            try {
                return service.isRunning();
            } catch (RemoteException e) {
                return false;
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // asInterface returns the local object when the service runs in this process and a proxy
        // otherwise.
        service = PushCommand.Stub.asInterface(iBinder);
        PushLog.log("push service connected");
        try {
            service.start();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Replays the notification saved by startForeground; with nothing saved the id is 0 and
        // the call does nothing.
        startForeground(notifyId, notification);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        PushLog.log("push service disconnected");

        // Rebinding depends on isRunning, which still uses the binder stored before the
        // disconnect, and on init having run.
        if(isRunning() && application != null) {
            // reconnect
            Intent intent = new Intent(application, PushService.class);
            application.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }
}
