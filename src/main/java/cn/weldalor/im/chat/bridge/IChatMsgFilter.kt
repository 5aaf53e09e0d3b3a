/*
 * A filter step; a null return drops the input and ends DefaultChatMsgBridge's filter chain.
 */
package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatMessage

interface IChatMsgFilter {

    fun filterMessages(msgs: List<ChatMessage>): List<ChatMessage>?

    fun filterMessage(msg: ChatMessage): ChatMessage?

}
