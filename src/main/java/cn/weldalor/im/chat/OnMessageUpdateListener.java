package cn.weldalor.im.chat;

/**
 * Told when the messages of a chat (or of a message manager) changed.
 */
public interface OnMessageUpdateListener {
    void onMessageUpdate(long chatId);
}
