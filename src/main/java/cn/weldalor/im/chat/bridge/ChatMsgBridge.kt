package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatMessage

/**
 * Rewrites (process) and drops (filter, returning null) the messages a Chat shows, one at a time or
 * a page at a time.
 */
abstract class ChatMsgBridge {
    abstract fun processMessage(msg: ChatMessage): ChatMessage

    abstract fun filterMessage(msg: ChatMessage): ChatMessage?

    abstract fun processMessages(msgs: List<ChatMessage>): List<ChatMessage>

    abstract fun filterMessages(msgs: List<ChatMessage>): List<ChatMessage>?
}
