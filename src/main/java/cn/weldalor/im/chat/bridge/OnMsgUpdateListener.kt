/*
 * Callbacks for one message changing, a batch of messages changing, or a message being deleted.
 */
package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatMessage

interface OnMsgUpdateListener {
    fun onMessageUpdated(msg: ChatMessage)
    fun onMessagesUpdated(msgs: List<ChatMessage>)
    fun onMessageDeleted(msg: ChatMessage)
}
