/*
 * Immutable pairing of a chat id and a chat type. isSameChat treats two identifiers as the same
 * chat when both values match, whatever their concrete classes are.
 */
package cn.weldalor.im.chat;

import java.io.Serializable;

class ChatIdentifier implements IChatIdentifier, Serializable {

    private final long chatId;
    private final ChatType chatType;

    public ChatIdentifier(long chatId, ChatType chatType) {
        this.chatId = chatId;
        this.chatType = chatType;
    }

    public static boolean isSameChat(IChatIdentifier chat1, IChatIdentifier chat2) {
        return chat1.getChatId() == chat2.getChatId()
                && chat1.getChatType() == chat2.getChatType();
    }

    @Override
    public ChatType getChatType() {
        return chatType;
    }

    @Override
    public long getChatId() {
        return chatId;
    }
}
