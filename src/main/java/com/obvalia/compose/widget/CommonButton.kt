/*
 * Draws a pill-shaped tappable surface with one centred text label. The colour defaults to the
 * module's colour resource and the text size defaults to 16 sp.
 */
package com.obvalia.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.obvalia.compose.R

/**
 * A rounded button: white text centred on the background colour; a tap calls onClick.
 */
@Composable
fun CommonButton(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(id = R.color.a),
    textSize: TextUnit = 16.sp,
    onClick: () -> Unit
) {
    // The caller's modifier comes first, so any padding it adds lies outside the tappable area.
    Surface(
        modifier = modifier.clickable { onClick() },
        shape = CircleShape,
        color = backgroundColor
    ) {
        // Surface passes its minimum size to this Box, so a size set by the caller keeps the text
        // centred inside it.
        Box(contentAlignment = Alignment.Center) {
            Text(text = text, color = Color.White, fontSize = textSize)
        }
    }
}
