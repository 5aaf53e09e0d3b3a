package com.obvalia.talk.baseui.widgets

/**
 * Hears a Lottie animation start, repeat, end or be cancelled. Implement either name; the
 * animation calls onStatusChanged, which hands on to onStatusChange.
 */
interface LottieAnimationStatusListener {
    fun onStatusChange(status: LottieAnimationStatus) {}

    fun onStatusChanged(status: LottieAnimationStatus) {
        onStatusChange(status)
    }
}
