/*
 * Wraps a Lottie animation state as a function that returns its current progress.
 */
package com.rendavel.tecnentaidialog

import com.airbnb.lottie.compose.LottieAnimationState

class LottieProgress(private val state: LottieAnimationState) : () -> Float{
    override fun invoke(): Float {
        return state.progress
    }
}
