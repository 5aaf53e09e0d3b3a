package com.rendavel.onlineclass.helper

import com.obvalia.utils.LogEx

/**
 * Log lines about classroom video views, under one prefix so they can be found together.
 */
object VideoLogHelper {
    fun log(message: String) {
        LogEx.logInfo("ClassRoomVideo: $message")
    }
}
