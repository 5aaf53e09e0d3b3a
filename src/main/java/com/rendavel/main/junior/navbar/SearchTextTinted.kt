/*
 * Draws the text "Search" in fixed black rather than the theme's current content color.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SearchTextTinted {
    @Composable
    fun renderSearchTextTinted() {
        Text("Search", color = Color.Black)
    }
}
