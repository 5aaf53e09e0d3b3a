/*
 * Singleton that acts on dependable push chat messages according to their message type. Types that
 * NoticeMessageManager accepts are copied into notice messages, stored there and may raise a
 * system notification. Followed-podcast messages set a preference flag and update the matching
 * chat info. Badge, coupon and course-level messages go to the handlers registered for their type
 * code. setEnabled and setMuted gate only the notification path.
 */
package cn.weldalor.im.chat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.weldalor.im.comment.NoticeMessageManager;
import cn.weldalor.im.util.NotifyUtils;

import com.obvalia.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DependablePushMessageHandler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile DependablePushMessageHandler instance;

    private boolean enabled = true;
    private boolean muted = false;
    /**
     * Keyed by ChatMessageType code. Registering the same handler twice makes it run twice, and
     * unregisterHandler removes one occurrence.
     */
    private final Map<Integer, List<MessageHandler>> handlers = new HashMap<>();

    public interface MessageHandler {
        void onMessage(int messageType, ChatMessage message);
    }

    private DependablePushMessageHandler() {
    }

    public static DependablePushMessageHandler getInstance() {
        if (instance == null) {
            synchronized (DependablePushMessageHandler.class) {
                if (instance == null) {
                    instance = new DependablePushMessageHandler();
                }
            }
        }
        return instance;
    }

    private void dispatch(ChatMessage message) {
        int messageType = message.getMessageType().getCode();

        List<MessageHandler> registered = handlers.get(messageType);
        // Iterates over a copy so a handler can register or unregister during dispatch without
        // disturbing the loop; null entries are skipped.
        List<MessageHandler> list = (registered == null) ? null : new ArrayList<>(registered);
        int count = (list == null) ? 0 : list.size();

        for (int i = 0; i < count; ++i) {
            MessageHandler handler = list.get(i);
            if (handler != null) {
                handler.onMessage(messageType, message);
            }
        }
    }

    // 显示消息通知
    private void showNotification(Context context, Class activityClass, int notificationId, String title, int requestCode, ChatMessage message, String alert, String callBackParam) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 (API 31) and later require a PendingIntent to declare its mutability, so
        // FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        try {
            PendingIntent pendingIntent = null;
            // With a route, the intent uses request code 0, so routed notifications for the same
            // activity class share one PendingIntent, and FLAG_UPDATE_CURRENT gives it the latest
            // extras. Without a route, the caller's requestCode and ActivityType 2 are used.
            if (!TextUtils.isEmpty(message.getRoute())) {
                Intent intent = new Intent(context, activityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle args = new Bundle();
                args.putString("route", message.getRoute());
                args.putString("call_back_param", callBackParam);
                intent.putExtras(args);
                pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            } else {
                Intent intent = new Intent(context, activityClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ActivityType", 2);
                intent.putExtra("call_back_param", callBackParam);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
            }
            NotifyUtils.showSimpleNotification(context,
                    notificationId,
                    title,
                    requestCode,
                    alert,
                    pendingIntent,
                    title,
                    alert,
                    message.hasSound(),
                    true);
        } catch (Exception e) {
            // Any failure while building or posting the notification is swallowed, so no
            // notification appears.
            e.printStackTrace();
        }
    }

    private boolean canNotify(boolean resumed) {
        // When disabled, it never notifies. When enabled, a notification is allowed while the
        // screen is not resumed, and while resumed only if not muted.
        return enabled && (!resumed || !muted);
    }

    public void handleMessage(Context context, Class activityClass, boolean resumed, int notificationId, String title, ChatManager manager, final ChatMessage message, boolean postNotification) {
        ChatMessage finalMessage = message;
        ChatInfo chatInfo = null;
        // The branches are exclusive and this check comes first, so a type that
        // NoticeMessageManager accepts never reaches the later branches.
        if (NoticeMessageManager.getInstance().acceptsType(message.getMessageType())) {
            ChatMessage noticeMessage = new ChatMessage(ChatType.kNotice).copyFrom(message);
            finalMessage = noticeMessage;
            NoticeMessageManager.getInstance().addMessage(noticeMessage, postNotification);

            if (postNotification && !TextUtils.isEmpty(noticeMessage.getAlert()) && canNotify(resumed)) {
                // Notice notifications always use request code -10002.
                showNotification(context, activityClass, notificationId, title, -10002, noticeMessage, noticeMessage.getAlert(), noticeMessage.getCallBackParam());
            }
        } else if (message.getMessageType() == ChatMessageType.kFollowedPodcastMessage) {
            SPUtil.putBoolean("has_concerned_moments", true);
            // The lookup uses a kNotice copy, while the update below receives the original
            // message, because finalMessage is replaced only in the first branch.
            chatInfo = manager.findChatInfo(new ChatMessage(ChatType.kNotice).copyFrom(message));
        } else if (message.getMessageType() == ChatMessageType.kBadgeGainMessage
                || message.getMessageType() == ChatMessageType.kCouponGainMessage
                || message.getMessageType() == ChatMessageType.kOfficialCourseLevelUpdate) {
            // These types reach handlers only when postNotification is set, and they never touch
            // chat info.
            if (postNotification) {
                dispatch(message);
            }
        }

        // chatInfo can be non-null only from the followed-podcast branch, and the unread count
        // grows only when postNotification is set.
        if (chatInfo != null) {
            chatInfo.updateFromMessage(context, finalMessage);
            if (postNotification) {
                chatInfo.incrementUnread();

            }
        }
    }

    public void registerHandler(ChatMessageType messageType, MessageHandler messageHandler) {
        int code = messageType.getCode();
        List<MessageHandler> list = handlers.get(code);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(code, list);
        }
        list.add(messageHandler);
    }

    public void unregisterHandler(ChatMessageType messageType, MessageHandler messageHandler) {
        int code = messageType.getCode();
        List<MessageHandler> list = handlers.get(code);
        if (list != null) {
            // An emptied list stays in the map, and removing a handler that was never registered
            // does nothing.
            list.remove(messageHandler);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
