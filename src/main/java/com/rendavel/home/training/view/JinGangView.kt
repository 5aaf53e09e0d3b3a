/*
 * Draws a poster as a vertical icon-and-label entry: a square image, a fixed gap, then the title
 * on one line. A tap anywhere in the column routes to the poster's route.
 */
package com.rendavel.home.training.view

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import cn.cydevex.ResourcesUtils
import coil.compose.AsyncImage
import com.rendavel.home.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

@Composable
fun JinGangView(activity: Activity?, poster: Poster) {
    // The activity is passed to RouterConstants.navigate as given, null included. The remembered
    // interaction source with a null indication makes the whole column tappable with no ripple.
    Column(modifier = Modifier.clickable(remember { MutableInteractionSource() }, null){ RouterConstants.navigate(activity, poster.route) },
        verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally) {
        // Width and height use the same dimension, so the image box is square. FillHeight scales
        // the image to the box height and keeps its proportions, so a non-square image will not
        // match the width exactly.
        AsyncImage(model = poster.imageUrl , contentDescription ="圖片", modifier = Modifier
                .width(dimensionResource(id = R.dimen.home_v))
                .height(dimensionResource(id = R.dimen.home_v)), contentScale = ContentScale.FillHeight)
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.home_c)))
        // The colour is fetched through ResourcesUtils with the activity rather than
        // colorResource. softWrap false with maxLines 1 keeps the title on one line and ends a
        // long title with an ellipsis.
        Text(poster.title, color = Color(ResourcesUtils.getColor(activity, R.color.home_g)),
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1)
    }
}
