/*
 * Animation states: speech starting, speaking, speech ended, thinking.
 */
package com.rendavel.tecnentaidialog.model

enum class AiLottieState {
    START_SPEAK, SPEAKING, END_SPEAK, THINKING
}
