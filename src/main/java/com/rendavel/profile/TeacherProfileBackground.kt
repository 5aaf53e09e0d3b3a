/*
 * Provides a blank white full-screen background composable, exposed both as a function and as a
 * stored composable lambda.
 */
package com.rendavel.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout

object TeacherProfileBackground {
    /**
     * Wraps content() as a composable function value so it can be passed around without calling
     * it.
     */
    val instance: @Composable () -> Unit = { content() }

    @Composable
    fun content() {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) { }
    }
}
