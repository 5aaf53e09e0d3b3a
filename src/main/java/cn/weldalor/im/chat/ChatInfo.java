package cn.weldalor.im.chat;

import android.content.Context;
import android.text.TextUtils;

import cn.weldalor.im.R;
import cn.weldalor.im.chat.comment.NoticeChatInfo;
import cn.weldalor.im.chat.group.GroupChatInfo;
import cn.weldalor.im.database.ChatInfoData;
import cn.weldalor.im.database.IMDataBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the chat list: which chat, the summary of its latest message, the time of that
 * message (serverTime, in milliseconds), the unread count and the unsent draft.
 */
public class ChatInfo implements IChatIdentifier, Serializable {
    private final long chatId;
    private final ChatType chatType;
    private String summary = "";
    private String draft = "";
    private long serverTime;
    private int unreadCount;
    /** Whether the latest message asks for a notification sound. */
    private boolean messageFlag;

    public ChatInfo(long chatId, ChatType chatType) {
        this.chatId = chatId;
        this.chatType = chatType;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public ChatType getChatType() {
        return chatType;
    }

    public String getSummary() {
        return summary;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft == null ? "" : draft;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isMessageFlag() {
        return messageFlag;
    }

    public void incrementUnread() {
        ++unreadCount;
    }

    public void clearUnread() {
        unreadCount = 0;
    }

    /**
     * The peer's name as MemberInfoManager knows it; subclasses name groups and notices.
     */
    public String getDisplayName(Context context) {
        return MemberInfoManager.getInstance().getMemberInfo(chatId).getDisplayName();
    }

    public String getAvatarUrl() {
        return MemberInfoManager.getInstance().getMemberInfo(chatId).getAvatarUrl();
    }

    /**
     * Takes the message's time and a one-line summary of it: its text, or a label for pictures,
     * voice and other kinds.
     */
    public void updateFromMessage(Context context, ChatMessage message) {
        serverTime = message.getCreateTime();
        messageFlag = message.hasSound();
        ChatMessageType type = message.getMessageType();
        if (type == ChatMessageType.kText || type == ChatMessageType.kTip) {
            summary = message.getDisplayContent();
        } else if (type == ChatMessageType.kPicture) {
            summary = context.getString(R.string.im_summary_picture);
        } else if (type == ChatMessageType.kVoice) {
            summary = context.getString(R.string.im_summary_voice);
        } else if (!TextUtils.isEmpty(message.getAlert())) {
            summary = message.getAlert();
        } else {
            summary = context.getString(R.string.im_summary_other);
        }
        if (summary == null) {
            summary = "";
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("chatid", chatId);
            json.put("ctype", chatType.getCode());
            json.put("summary", summary);
            json.put("draft", draft);
            json.put("time", serverTime);
            json.put("unread", unreadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The row of the chat type's own kind: single, group or notice.
     */
    public static ChatInfo fromJson(JSONObject json) {
        long chatId = json.optLong("chatid");
        ChatType type = ChatType.fromCode(json.optInt("ctype"));
        ChatInfo info;
        if (type == ChatType.kSingleChat) {
            info = new SingleChatInfo(chatId);
        } else if (type == ChatType.kGroupChat) {
            info = new GroupChatInfo(chatId);
        } else if (type == ChatType.kNotice) {
            info = new NoticeChatInfo(chatId);
        } else {
            info = new ChatInfo(chatId, type);
        }
        info.summary = json.optString("summary");
        info.draft = json.optString("draft");
        info.serverTime = json.optLong("time");
        info.unreadCount = json.optInt("unread");
        return info;
    }

    /**
     * Writes the row to IMDataBase, replacing an earlier one. Blocking: call it off the main thread.
     */
    public void saveToDb(Context context) {
        IMDataBase.Companion.getDatabase(context).getChatInfoDataDao()
                .insert(new ChatInfoData(chatId, serverTime, toJson().toString()));
    }
}
