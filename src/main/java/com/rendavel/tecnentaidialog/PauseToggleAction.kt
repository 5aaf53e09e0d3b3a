/*
 * Flips activity.isPaused from the passed state: true becomes false, while false or null becomes
 * true.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.runtime.State

class PauseToggleAction(private val state: State<Boolean?>, private val activity: TencentAiActivity) : () -> Unit{
    override fun invoke() {
        toggle()
    }

    fun toggle() {
        if(state.value == true){
            activity.isPaused.value = false
        } else {
            activity.isPaused.value = true
        }
    }
}
