/*
 * Takes push messages as JSON text and drops those addressed to another user. For the rest it
 * either shows a system notification or hands the aps block to a callback, then passes the
 * message's data object to every registered handler. Handlers sit in a weak-keyed map, so an owner
 * that is no longer referenced drops out by itself. Removal through unregister is queued and
 * applied only when no dispatch is in progress, which lets a handler unregister from inside
 * onMessage. setPushTarget and setHandleAps supply the activity, icon, channel and fallback
 * callback that showNotification uses.
 */
package cn.weldalor.push.distribute;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.weldalor.im.util.NotifyUtils;

import com.obvalia.account.AccountImpl;
import com.obvalia.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {
    public static interface MessageHandler2 {
        public void onMessage(int type, JSONObject params) throws JSONException;
    }

    public static interface MessageHandleAps {
        void onHandle(int type, JSONObject aps, JSONObject params);
    }

    /**
     * Target activity, icon and channel for routed notifications, all set together by
     * setPushTarget.
     */
    private static Class pushActivity;
    private static int iconResId;
    private static String channelName;

    private static MessageHandleAps handleAps;

    /**
     * True only while dispatch loops over the handlers; flushPending checks it to postpone
     * removals.
     */
    private static boolean dispatching = false;
    private static boolean notifyEnabled = true;
    private static boolean silenced = false;

    /**
     * Keys are held weakly, so a handler stays registered only while its owner object is
     * referenced elsewhere; all access goes through syncHandlers and its lock.
     */
    private static WeakHashMap<Object, MessageHandler2> weakHandlers = new WeakHashMap<>();
    private static Map<Object, MessageHandler2> syncHandlers = Collections.synchronizedMap(weakHandlers);
    /**
     * Owners waiting to be removed once the current dispatch ends.
     */
    private static ArrayList<Object> pendingKeys = new ArrayList<>();

    /**
     * Returns early during a dispatch; the finally block in dispatch calls it again, and only then
     * are the queued keys removed and the queue emptied.
     */
    private static void flushPending() {
        if (dispatching) {
            return;
        }

        for (Object key : pendingKeys) {
            synchronized (syncHandlers) {
                if(syncHandlers.containsKey(key)) {
                    syncHandlers.remove(key);
                }
            }
        }
        pendingKeys.clear();
    }

    private static void showNotification(Context context, int type, JSONObject aps, JSONObject params, String route, String reportSource, Long pid, long mid, boolean supportThird) {
        // Silent types never produce a notification or reach the aps callback, and neither does a
        // message without alert text.
        if (isSilentType(type)) {
            return;
        }

        Aps apsData = new Aps(aps);
        if (TextUtils.isEmpty(apsData.alert)) {
            return;
        }

        // A non-empty route opens pushActivity with the route, the report fields, the message id
        // and the callback parameter as extras. Without a route, the aps block goes to handleAps
        // if one is set.
        if (!TextUtils.isEmpty(route)) {
            Intent i = new Intent(context, pushActivity);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("route", route);
            bundle.putString("report_source", reportSource);
            bundle.putLong("report_pid", pid);
            bundle.putLong("message_id", mid);

            // Without a data object both values are empty strings, so the plain notification is
            // used.
            String param = params != null ? params.optString("call_back_param") : "";
            String url = params != null ? params.optString("media") : "";

            bundle.putString("call_back_param", param);
            i.putExtras(bundle);
            int flag;
            // On Android 12 and later a PendingIntent has to declare its mutability, so
            // FLAG_IMMUTABLE is added there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // The request code is taken from the message time, so each message keeps its own
            // extras under FLAG_UPDATE_CURRENT.
            PendingIntent pi = PendingIntent.getActivity(context, (int) mid, i, flag);
            if (pi != null && shouldNotify(supportThird)) {
                // A media url selects the notification variant that loads that resource; otherwise
                // a simple one is shown.
                if (TextUtils.isEmpty(url)) {
                    NotifyUtils.showSimpleNotification(context, iconResId, channelName, type, apsData.alert, pi, null,
                            null, apsData.sound(), true);
                } else {
                    NotifyUtils.showNotificationWithResourceUrl(context, url, iconResId, channelName, type, apsData.alert, pi, null, null, apsData.sound(), true);
                }
            }
        } else {
            if (handleAps != null) {
                handleAps.onHandle(type, aps, params);
            }
        }

    }


    /**
     * Types 2000 through 2999 count as silent: 2500 is silent, while 1999 and 3000 are not.
     */
    private static boolean isSilentType(int type) {
        return type >= 2000 && type < 3000;
    }

    /**
     * showNotification receives msgTime, not the JSON mid, as the message id. On a parse error the
     * stack trace is printed and the message is dropped.
     */
    public static void dispatchMessage(Context context, String msg, long msgTime) {
        LogEx.logInfo("msgData: " + msg);
        try {
            JSONObject rootObject = new JSONObject(msg);
            long mid = rootObject.optLong("mid");
            if (mid != AccountImpl.getCurrentAccount().getUserId()) {
                LogEx.logWarn("不是我的消息，mid: " + mid +
                        ", my mid: " + AccountImpl.getCurrentAccount().getUserId());
                return;
            }
            int type = rootObject.optInt("type");
            String source = rootObject.optString("source");
            long pid = rootObject.optLong("pid");
            JSONObject params = rootObject.optJSONObject("data");
            JSONObject aps = rootObject.optJSONObject("aps");
            JSONObject marketingLockScreenInfo = rootObject.optJSONObject("marketingpop");
            String route = rootObject.optString("route");
            boolean supportThird = rootObject.optBoolean("support_third");

            // Notification handling runs before the handlers, and handlers run only when a data
            // object is present.
            showNotification(context, type, aps, params, route, source, pid, msgTime, supportThird);

            if (params != null) {
                // 静默推送，锁屏信息，加入到第三方推送信息中
                if (isSilentType(type) && marketingLockScreenInfo != null) {
                    // For silent messages the lock-screen block and the support_third flag are
                    // written into params itself, so every handler sees them.
                    params.put("notify_info", marketingLockScreenInfo);
                    params.put("support_third", supportThird);
                }
                dispatch(type, params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The finally block clears the flag and applies any removals requested during the loop, even
     * when a handler throws JSONException; that exception still reaches dispatchMessage.
     */
    private static void dispatch(int type, JSONObject params) throws JSONException {
        dispatching = true;

        try {
            synchronized (syncHandlers) {
                for (MessageHandler2 msgHandler : syncHandlers.values()) {
                    // A null handler stored through register is skipped.
                    if (msgHandler != null) {
                        msgHandler.onMessage(type, params);
                    }
                }
            }
        } finally {
            dispatching = false;
            flushPending();
        }
    }

    private static boolean shouldNotify(boolean supportThird) {
        // 开关关闭任何消息都不会通知
        if (!notifyEnabled) {
            return false;
        }

        // 支持第三方推送，且已静默，不做本地处理
        if (supportThird && silenced) {
            return false;
        }

        return true;
    }

    /**
     * An owner that is already registered keeps its first handler; a second call with the same
     * owner is ignored.
     */
    public static void register(Object owner, MessageHandler2 handler) {
        synchronized (syncHandlers) {
            if(!syncHandlers.containsKey(owner)) {
                syncHandlers.put(owner, handler);
            }
        }
    }

    /**
     * Queues the owner and removes it at once unless a dispatch is running; in that case removal
     * waits until dispatch finishes.
     */
    public static void unregister(Object owner) {
        pendingKeys.add(owner);
        flushPending();
    }

    public static void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    public static void setSilenced(boolean zen) {
        silenced = zen;
    }

    public static void setPushTarget(Class activity, int iconId, String channel) {
        pushActivity = activity;
        iconResId = iconId;
        channelName = channel;
    }

    public static void setHandleAps(MessageHandleAps handler) {
        handleAps = handler;
    }
}
