/*
 * Reads a user view type from JSON and receives per-user file id changes.
 */
package com.rendavel.classroom.base.bridge.callback

import org.json.JSONObject

interface InitUserViewCallback {
    fun getUserViewType(data: JSONObject?): Int

    fun onUserViewChanged(uid: Long, fileId: String?)
}
