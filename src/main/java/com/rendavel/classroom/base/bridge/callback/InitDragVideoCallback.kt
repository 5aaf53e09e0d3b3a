/*
 * Bridge callback that reads a drag mode from JSON and receives per-user drag ratios.
 */
package com.rendavel.classroom.base.bridge.callback

import org.json.JSONObject

interface InitDragVideoCallback {
    fun getDragMode(data: JSONObject?): Int

    fun onVideoDragged(uid: Long, ratio: Float)
}
