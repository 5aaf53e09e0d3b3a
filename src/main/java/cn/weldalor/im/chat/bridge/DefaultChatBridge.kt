/*
 * Routes messages and initial loads to per-type processors and forwards the ChatInfo they return
 * to msgSink: results from chatProcessors go to updateChat, those from secondaryProcessors go to
 * addChat.
 */
package cn.weldalor.im.chat.bridge

import android.content.Context
import androidx.collection.ArrayMap
import cn.weldalor.im.chat.ChatMessage
import cn.weldalor.im.chat.ChatMessageType

class DefaultChatBridge : ChatBridge() {


    /**
     * Must be assigned before any dispatch or load; reading a lateinit property earlier throws.
     */
    private lateinit var msgSink: IChatMsg
    private val chatProcessors = ArrayMap<ChatMessageType, IChatProcessor>()
    private val secondaryProcessors = ArrayMap<ChatMessageType, IChatProcessor>()

    /**
     * A type may have both kinds of processor; both run, primary first, and a null ChatInfo skips
     * that sink call.
     */
    override fun dispatchMessage(msg: ChatMessage) {

        val msgType = msg.getMessageType()
        chatProcessors[msgType]?.let {
            it.chatInfoFromMessage(msg)?.let { chatInfo ->
                msgSink.updateChat(msgType, chatInfo)
            }
        }

        secondaryProcessors[msgType]?.let {
            it.chatInfoFromMessage(msg)?.let { chatInfo ->
                msgSink.addChat(msgType, chatInfo)
            }
        }

    }

    /**
     * Each secondary processor loads ChatInfo for the given context; processors returning null add
     * nothing.
     */
    override fun processSecondaryChats(context: Context?) {
        secondaryProcessors.forEach { (type, processor) ->
            processor.loadChatInfo(context)?.let { chatInfo ->
                msgSink.addChat(type, chatInfo)
            }
        }
    }

    override fun processPrimaryChats(context: Context?) {
        chatProcessors.forEach { (type, processor) ->
            processor.loadChatInfo(context)?.let { chatInfo ->
                msgSink.updateChat(type, chatInfo)
            }
        }

    }


}
