/*
 * Holds one observer per tag; notifyAction hands that observer the pause and drag arrays once and
 * then removes it, and registering an existing tag replaces its observer.
 */
package com.obvalia.baselogic.mdeia

import org.json.JSONArray

object VideoActionManager {

    private val observers: HashMap<String, VideoActionObserver> = HashMap<String, VideoActionObserver>()

    fun registerObserver(tag: String, observer: VideoActionObserver) {
        observers[tag] = observer
    }

    /**
     * An unknown tag, or a second call after delivery, does nothing.
     */
    fun notifyAction(tag: String, pauseAction: JSONArray, dragAction: JSONArray) {
        observers[tag]?.run {
            onAction(pauseAction, dragAction)
            observers.remove(tag)
        }
    }
}
