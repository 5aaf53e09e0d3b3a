/*
 * Wraps content in MaterialTheme, using GlobalTheme's typography when a container is set and
 * MaterialTheme's default typography otherwise, so unset containers never fail.
 */
package com.obvalia.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun ApplyGlobalTheme(
    content: @Composable () -> Unit
) {
    val typography = GlobalTheme.getTypography()
    if (typography != null) {
        MaterialTheme(
            typography = typography,
            content = content
        )
    } else {
        MaterialTheme(
            content = content
        )
    }
}
