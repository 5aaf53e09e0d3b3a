/*
 * A transform step; DefaultChatMsgBridge passes each processor's output to the next.
 */
package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatMessage

interface IChatMsgProcessor {

    fun processMessage(msg: ChatMessage): ChatMessage
    fun processMessages(msgs: List<ChatMessage>): List<ChatMessage>
}
