/*
 * Bridge callback that reads a user video state from JSON and receives user video updates.
 */
package com.rendavel.classroom.base.bridge.callback

import org.json.JSONObject

interface InitUserVideoCallback {
    fun getUserVideoState(data: JSONObject?): Int

    fun onUserVideoUpdate(userInfo: JSONObject?)
}
