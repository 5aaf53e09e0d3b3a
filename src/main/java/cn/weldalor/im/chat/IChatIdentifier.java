package cn.weldalor.im.chat;

/**
 * 会话标识符
 */
public interface IChatIdentifier {
    /**
     * 获取会话类型
     *
     * @return 会话类型
     */
    ChatType getChatType();

    /**
     * 获取聊天 id
     *
     * @return 聊天 id
     */
    long getChatId();
}
