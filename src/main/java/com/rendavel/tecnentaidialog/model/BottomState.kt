/*
 * Three bottom-area states: connecting, listening, idle.
 */
package com.rendavel.tecnentaidialog.model

enum class BottomState {
    CONNECTING,
    LISTENING,
    IDLE
}
