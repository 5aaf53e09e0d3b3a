package com.obvalia.compose.theme

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.isSystemInDarkTheme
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
            LocalOverscrollConfiguration provides null
        ) {
            // Text without its own style uses body1 from the current MaterialTheme typography.
            ProvideTextStyle(MaterialTheme.typography.body1, content)
        }
    }
}

/**
 * Material theme of the app: the dark palette when the system is dark, else the light one, with
 * the app's typography and shapes.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) darkColorPalette else lightColorPalette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
