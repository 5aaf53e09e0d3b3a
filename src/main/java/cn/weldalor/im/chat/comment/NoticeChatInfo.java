/*
 * Supplies chat-list text and unread counts for the two fixed rows by testing the chat id against
 * NOTICE_CHAT_ID; any other id gets the podcast name and ChatInfo's own count.
 */
package cn.weldalor.im.chat.comment;

import android.content.Context;

import cn.weldalor.im.R;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.comment.NoticeMessageManager;

/**
 * The chat-list row of the notices (comments, likes, follows: chat id -10002) and of followed
 * podcasts (-10001). Notices take their unread count from NoticeMessageManager.
 */
public class NoticeChatInfo extends ChatInfo {
    public static final long NOTICE_CHAT_ID = -10002L;

    public NoticeChatInfo(long chatId) {
        super(chatId, ChatType.kNotice);
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(getChatId() == NOTICE_CHAT_ID ? R.string.im_notice_chat_name : R.string.im_podcast_chat_name);
    }

    @Override
    public String getAvatarUrl() {
        return "";
    }

    @Override
    public int getUnreadCount() {
        return getChatId() == NOTICE_CHAT_ID ? NoticeMessageManager.getInstance().getUnreadCount() : super.getUnreadCount();
    }

    @Override
    public void clearUnread() {
        super.clearUnread();
        // Resetting the manager matters only for the notice row, because its getUnreadCount reads
        // from there rather than from the base count cleared above.
        if (getChatId() == NOTICE_CHAT_ID) {
            NoticeMessageManager.getInstance().resetUnread();
        }
    }

    public int getIconResId() {
        return R.drawable.im_notice_icon;
    }
}
