/*
 * Exposes a Lottie animation state's progress as a zero-argument function that reads the current
 * value on every call.
 */
package com.rendavel.tecnentaidialog

import com.airbnb.lottie.compose.LottieAnimationState

internal class TeacherLottieProgress(private val state: LottieAnimationState) :
    Function0<Float> {
    override fun invoke(): Float {
        return state.progress
    }
}
