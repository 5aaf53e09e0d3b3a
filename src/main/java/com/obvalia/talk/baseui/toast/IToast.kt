package com.obvalia.talk.baseui.toast

/**
 * A toast the app can show, placed and timed like a system toast; the setters return the toast
 * for chaining.
 */
interface IToast {
    fun show()

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): IToast

    fun setDuration(duration: Int): IToast
}
