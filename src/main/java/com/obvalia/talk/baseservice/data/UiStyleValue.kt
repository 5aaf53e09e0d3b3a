/*
 * Holds one process-wide, mutable scheme number that starts at 1.
 */
package com.obvalia.talk.baseservice.data

/**
 * 方案ID
 */
object UiStyleValue {
    var uiStyle = 1
}
