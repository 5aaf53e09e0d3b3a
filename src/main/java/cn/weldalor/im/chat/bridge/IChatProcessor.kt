package cn.weldalor.im.chat.bridge

import android.content.Context
import cn.weldalor.im.chat.ChatInfo
import cn.weldalor.im.chat.ChatMessage

/**
 * Makes the chat-list row for one message type, from a message or from what is stored; null when
 * there is none.
 */
interface IChatProcessor {
    fun chatInfoFromMessage(msg: ChatMessage): ChatInfo?

    fun loadChatInfo(context: Context?): ChatInfo?
}
