package com.obvalia.talk.baseservice.badge

import org.json.JSONObject

/**
 * Keeps the screens that show badge news and tells them when a new badge arrived (from
 * [BadgeMessageManager]) or when a star was added in a call session.
 */
class BadgeManager private constructor() {

    interface OnNewMessageListener {
        fun onNewMessage() {}
        fun onCallSessionAddStar(success: Boolean, data: JSONObject?) {}
    }

    private val listeners = LinkedHashSet<OnNewMessageListener>()

    fun addOnNewMessageListener(listener: OnNewMessageListener) {
        listeners.add(listener)
    }

    fun removeOnNewMessageListener(listener: OnNewMessageListener) {
        listeners.remove(listener)
    }

    fun notifyNewMessage() {
        ArrayList(listeners).forEach { it.onNewMessage() }
    }

    fun notifyCallSessionAddStar(success: Boolean, data: JSONObject?) {
        ArrayList(listeners).forEach { it.onCallSessionAddStar(success, data) }
    }

    companion object {
        private val manager = BadgeManager()

        @JvmStatic
        fun getInstance(): BadgeManager = manager
    }
}
