package com.obvalia.talk.baseui.widgets

/**
 * The moments of a Lottie animation that [LottieAnimationStatusListener]s hear of.
 */
enum class LottieAnimationStatus {
    START,
    REPEAT,
    END,
    CANCEL
}
