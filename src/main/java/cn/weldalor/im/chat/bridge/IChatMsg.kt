/*
 * Receives per-type ChatInfo; DefaultChatBridge calls updateChat for primary results and addChat
 * for secondary ones.
 */
package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatInfo
import cn.weldalor.im.chat.ChatMessageType

interface IChatMsg {
    fun updateChat(type: ChatMessageType, info: ChatInfo)

    fun addChat(type: ChatMessageType, info: ChatInfo)
}
