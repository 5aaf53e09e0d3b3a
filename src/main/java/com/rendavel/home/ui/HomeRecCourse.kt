/*
 * Draws one recommended poster as a full-width image inside a rounded, lightly shadowed card that
 * opens the poster's route when tapped.
 */
package com.rendavel.home.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.obvalia.compose.widget.ShadowElevation
import com.obvalia.compose.widget.ShadowView
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

@Composable
fun RecCouseItem(context:Context?, poster: Poster) {
    // The same 7.5dp horizontal and 5dp vertical values are reused as the padding below, keeping
    // the image inside the shadowed area.
    val shadow = ShadowElevation(
        top = 5.dp,
        start = 7.5.dp,
        bottom = 5.dp,
        end = 7.5.dp
    )
    ShadowView(
        color = Color(0xFF4F2200),
        alpha = 0.06f,
        elevation = shadow,
        cornerRadius = 10.dp,
        offsetY = 1.dp,
        modifier = Modifier.clickable(onClick = {
            RouterConstants.navigate(context as? Activity, poster.route)
        }).padding( start = 7.5.dp,
        top = 5.dp,
        end = 7.5.dp,
        bottom = 5.dp),
    ) {
        // Crop fills the width and trims overflow rather than leaving empty bands.
        AsyncImage(model = poster.imageUrl, contentScale = ContentScale.Crop, contentDescription = "Couse", modifier = Modifier.fillMaxWidth())
    }
}
