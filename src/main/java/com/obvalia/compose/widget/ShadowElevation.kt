/*
 * Per-side Dp insets, all zero by default; the companion doubles as a shared all-zero instance.
 */
package com.obvalia.compose.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

open class ShadowElevation(val top: Dp=0.dp,val start: Dp=0.dp, val bottom: Dp=0.dp,val end: Dp=0.dp ) {
    companion object : ShadowElevation()
}
