/*
 * Parses one push payload into a ChatMessage and fills in its alert and sound from the notify_info
 * block, plus its route when the message has none. isValid then reports whether the message should
 * be kept.
 */
package cn.weldalor.im.base;

import android.text.TextUtils;

import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.push.distribute.Aps;

import org.json.JSONObject;

public class PushMessage {
    private long expireTime; /* Message 过期时间 */
    private boolean needSave; /* Message 是否需要保存 */
    private int pushType; /* 推送的类型 */
    private String media;
    private ChatMessage chatMessage;

    public void parse(JSONObject json) {
        // A null payload leaves every field at its default, so isValid returns false.
        if (json == null) {
            return;
        }
        expireTime = json.optLong("expire");
        pushType = json.optInt("pushtype");
        needSave = json.optBoolean("needsave");
        media = json.optString("media");

        JSONObject notifyInfo = json.optJSONObject("notify_info");
        Aps aps = new Aps(notifyInfo);

        JSONObject messageObject = json.optJSONObject("msg");
        if (messageObject != null) {
            chatMessage = ChatMessage.fromJson(messageObject);
            if (chatMessage != null) {
                chatMessage.setAlert(aps.alert);
                chatMessage.setSound(aps.getSound());
                chatMessage.setSupportThird(json.optBoolean("support_third"));

                // 如果消息没有路由，那么使用Aps中的路由
                if (TextUtils.isEmpty(chatMessage.getRoute())) {
                    chatMessage.setRoute(aps.route);
                }

                // 推送类型为3时，把媒体信息放入到extra字段中
                if (pushType == 3 && !TextUtils.isEmpty(media)) {
                    chatMessage.setExtra(media);
                }
            }
        }
    }

    public boolean isValid() {
        // expire is in seconds and is scaled to milliseconds for the comparison. A payload without
        // expire gives 0, so it is never valid.
        return (needSave &&
                System.currentTimeMillis() < expireTime * 1000 &&
                chatMessage != null);
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
