/*
 * Chains message processors and filters in list order: each processor receives the previous one's
 * output, and filtering stops at the first filter that returns null, which then becomes the
 * result.
 */
package cn.weldalor.im.chat.bridge

import cn.weldalor.im.chat.ChatMessage

class DefaultChatMsgBridge : ChatMsgBridge() {

    private val processors = mutableListOf<IChatMsgProcessor>()
    private val filters = mutableListOf<IChatMsgFilter>()

    /**
     * With no processors, the input message comes back unchanged.
     */
    override fun processMessage(msg: ChatMessage): ChatMessage {

        var result: ChatMessage = msg
        for (p in processors) {
            result = p.processMessage(result)
        }

        return result
    }

    /**
     * Null means a filter dropped the list; with filters A and B, if A returns null then B is
     * never called.
     */
    override fun filterMessages(msgs: List<ChatMessage>): List<ChatMessage>? {
        var result: List<ChatMessage>? = msgs
        for (f in filters) {
            if (result == null) {
                break
            }
            result = f.filterMessages(result)
        }

        return result
    }

    override fun processMessages(msgs: List<ChatMessage>): List<ChatMessage> {
        var result = msgs
        for (p in processors) {
            result = p.processMessages(result)
        }

        return result
    }

    override fun filterMessage(msg: ChatMessage): ChatMessage? {
        var result:ChatMessage? = msg
        for (f in filters) {
            if (result == null) {
                break
            }
            result = f.filterMessage(result)
        }

        return result
    }
}
