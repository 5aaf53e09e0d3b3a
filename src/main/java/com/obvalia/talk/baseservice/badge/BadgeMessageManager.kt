package com.obvalia.talk.baseservice.badge

import cn.weldalor.im.chat.ChatMessage
import cn.weldalor.im.chat.DependablePushMessageHandler
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * Handles the "badge gained" push message: remembers that a new badge waits to be shown, posts
 * [EventType.kGainNewBadge] on the EventBus and tells the [BadgeManager] listeners.
 */
class BadgeMessageManager private constructor() : DependablePushMessageHandler.MessageHandler {

    enum class EventType {
        kGainNewBadge
    }

    private var newBadge = false

    override fun onMessage(messageType: Int, message: ChatMessage?) {
        newBadge = true
        EventBus.getDefault().post(Event(EventType.kGainNewBadge))
        BadgeManager.getInstance().notifyNewMessage()
    }

    /** True once after a badge message; asking clears it. */
    fun hasNewBadge(): Boolean {
        val result = newBadge
        newBadge = false
        return result
    }

    companion object {
        private val manager = BadgeMessageManager()

        @JvmStatic
        fun getInstance(): BadgeMessageManager = manager
    }
}
