package cn.weldalor.im.chat;

import android.content.Context;

import com.obvalia.image.MemberInfo;

/**
 * The chat with one user; its chat id is the user's id.
 */
public class SingleChatInfo extends ChatInfo {

    SingleChatInfo(long userId) {
        super(userId, ChatType.kSingleChat);
    }

    public SingleChatInfo(MemberInfo member) {
        this(member.getId());
        MemberInfoManager.getInstance().updateMemberInfo(member, false);
    }

    /**
     * The chat a pushed message belongs to, summarised by that message.
     */
    public SingleChatInfo(Context context, ChatMessage message) {
        this(message.getChatId());
        updateFromMessage(context, message);
    }
}
