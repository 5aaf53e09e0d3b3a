/*
 * Four colour constants used by the dark and light palettes in Theme.kt.
 */
package com.obvalia.compose.theme

import androidx.compose.ui.graphics.Color

val colorOne = Color(0xFFBB86FC)

val colorTwo = Color(0xFF6200EE)
val colorThree = Color(0xFF3700B3)
val colorFour = Color(0xFF03DAC5)
