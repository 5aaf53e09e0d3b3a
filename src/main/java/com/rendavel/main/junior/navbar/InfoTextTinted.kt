/*
 * Draws the text "Info" in fixed black rather than the theme's current content color.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object InfoTextTinted {
    @Composable
    fun renderInfoTextTinted() {
        Text("Info", color = Color.Black)
    }
}
