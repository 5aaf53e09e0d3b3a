package com.obvalia.compose.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.gestures.LocalOverScrollConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

private val darkColorPalette = darkColors(
    primary = colorOne,
    primaryVariant = colorThree,
    secondary = colorFour
)


private val lightColorPalette = lightColors(
    primary = colorTwo,
    primaryVariant = colorThree,
    secondary = colorFour
)


/**
 * Material theme without click indication and without overscroll effect.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun applyNoIndicationTheme(content: @Composable () -> Unit) {
    MaterialTheme() {
        // A null overscroll configuration turns off the overscroll effect for scrollables inside
        // the content.
        CompositionLocalProvider(
            LocalIndication provides NoIndication,
            LocalOverScrollConfiguration provides null
        ) {
            // Text without its own style uses body1 from the current MaterialTheme typography.
            ProvideTextStyle(MaterialTheme.typography.body1, content)
        }
    }
}
