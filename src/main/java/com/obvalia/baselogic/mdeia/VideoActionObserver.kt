package com.obvalia.baselogic.mdeia

import org.json.JSONArray

/**
 * Receives the pause and drag actions recorded while a video played.
 */
fun interface VideoActionObserver {
    fun onAction(pauseAction: JSONArray, dragAction: JSONArray)
}
