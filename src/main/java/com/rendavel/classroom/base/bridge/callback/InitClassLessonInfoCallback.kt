package com.rendavel.classroom.base.bridge.callback

import org.json.JSONObject

/**
 * Gets the lesson info the page sends with "setLessonInfo".
 */
interface InitClassLessonInfoCallback {
    fun setLessonInfo(roomInfo: JSONObject)
}
