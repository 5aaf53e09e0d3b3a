package cn.weldalor.im.chat.bridge

import android.content.Context
import cn.weldalor.im.chat.ChatMessage

/**
 * Turns messages and stored state into chat-list rows.
 */
abstract class ChatBridge {
    abstract fun dispatchMessage(msg: ChatMessage)

    abstract fun processSecondaryChats(context: Context?)

    abstract fun processPrimaryChats(context: Context?)
}
