/*
 * Draws a white, square-cornered card over a soft colored shadow of any color and opacity. The
 * elevation insets are applied as padding before the shadow modifier in the chain, so the shadow
 * is drawn around the inner area and the padding leaves room around it. drawColoredShadow gets its
 * blur, offsets and corner shape from ShadowView's parameters.
 */
package com.obvalia.compose.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvalia.compose.R

@Composable
fun ShadowView(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.shadow_color),
    elevation: ShadowElevation = ShadowElevation(),
    cornerRadius:Dp = 10.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    alpha: Float = 0.1f,
    isCircle:Boolean=false,
    content: @Composable () -> Unit
){
    // The card's own elevation is zero and its shape square, so the only visible shadow is the one
    // from drawColoredShadow; cornerRadius shapes that shadow, not the card.
    Card(
        modifier = modifier
            .padding(start = elevation.start,top = elevation.top, end = elevation.end,bottom = elevation.bottom)
            .drawColoredShadow(color = color, alpha = alpha, borderRadius = cornerRadius, shadowRadius = cornerRadius, offsetX = offsetX, offsetY = offsetY,isCircle=isCircle),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = Color.White,
        content = content,
        elevation = 0.dp)
}
/**
 * Paints a rounded rectangle whose fill is fully transparent but whose framework shadow layer uses
 * the given color and alpha, so only the blurred shadow shows; the caller passes cornerRadius as
 * both borderRadius and the blur radius.
 */
private fun Modifier.drawColoredShadow(
    color: Color,
    alpha: Float,
    borderRadius: Dp,
    shadowRadius: Dp,
    offsetX: Dp,
    offsetY: Dp,
    isCircle: Boolean

) = this.drawBehind {

    this.drawIntoCanvas {

        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // On API 26 and above the Compose color converts directly; below it the ARGB int is built
        // by hand from 0–1 channel floats scaled to 0–255, e.g. red 0.5 gives 127.
        val transparentColor = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            color.copy(alpha = 0.0f).toArgb()
        } else {
            android.graphics.Color.argb(
                0,
                (color.red * 255).toInt(),
                (color.green * 255).toInt(),
                (color.blue * 255).toInt()
            )
        }

        // The alpha argument replaces the color's own alpha; with the default 0.1 the pre-O branch
        // gives an ARGB alpha of (0.1 * 255).toInt() = 25.
        val shadowColor = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            color.copy(alpha = alpha).toArgb()
        } else {
            android.graphics.Color.argb(
                (alpha * 255).toInt(),
                (color.red * 255).toInt(),
                (color.green * 255).toInt(),
                (color.blue * 255).toInt()
            )
        }

        paint.color = Color.White

        // Setting the underlying framework paint after the Compose color leaves the fill
        // transparent, so the rectangle itself is invisible and only its shadow layer renders.
        frameworkPaint.color = transparentColor

        // setShadowLayer takes pixels, so the Dp blur radius and offsets are converted with the
        // current density.
        frameworkPaint.setShadowLayer(
            shadowRadius.toPx(),
            offsetX.toPx(),
            offsetY.toPx(),
            shadowColor
        )

        // For a circle the radius is half the height, e.g. 20 px for a 40 px high view, which
        // rounds the short sides fully.
        val cornerRadius=if (isCircle) size.height/2 else borderRadius.toPx()
        it.drawRoundRect(
            0f,
            0f,
            this.size.width,
            this.size.height,
            cornerRadius,
            cornerRadius,
            paint,
        )

    }
}
