/*
 * Renders a poster as a tappable card: a padded box with a rounded, tinted background holding the
 * poster image. A tap anywhere inside the padding sends the poster's route to
 * RouterConstants.navigate. The background and the image clip use the same corner radius, so the
 * image corners line up with the card.
 */
package com.rendavel.home.training.view

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import coil.compose.AsyncImage
import com.rendavel.home.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

@Composable
fun RecCourseItem(context: Context?, poster: Poster) {
    // Modifiers apply from the outside in. Padding comes first, so the margin sits outside both
    // the tap area and the tinted background. The null indication on clickable means a tap shows
    // no ripple.
    Box(modifier = Modifier
        .padding(dimensionResource(R.dimen.home_F))
        .clickable(remember { MutableInteractionSource() }, null) {
            // Only an Activity context can open the route; otherwise null is passed
            RouterConstants.navigate(context as? Activity, poster.route)
        }
        .background(
            colorResource(R.color.home_t),
            RoundedCornerShape(dimensionResource(R.dimen.home_h)),
        )
    ) {
        // aspectRatio is width over height, so height equals width / 0.9294. For example, a width
        // of 100dp gives a height of about 107.6dp. FillBounds stretches the image to that box
        // without keeping its own proportions.
        AsyncImage(
            model = poster.imageUrl, contentDescription = "Course",
            modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.home_h)))
                .width(dimensionResource(R.dimen.home_j))
                .aspectRatio(0.9294f),
            contentScale = ContentScale.FillBounds
        )
    }
}
