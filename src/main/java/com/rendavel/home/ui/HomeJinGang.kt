/*
 * Renders a row of tappable poster entries, each an image over a title, in a four-column grid, and
 * tapping one sends that poster's route to the shared router. HomeJinGang lays out the grid over
 * the given list. JinGangItem draws one cell and owns its click handler.
 */
package com.rendavel.home.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.rendavel.home.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import java.util.ArrayList

@Composable
fun HomeJinGang(context: Context?, posters: ArrayList<Poster>) {
    // With no context nothing is drawn, which lets JinGangItem take a non-null Context.
    context?:return
    // The height is fixed at 75dp, so a fifth poster starts a second row inside that same 75dp and
    // is reached only by scrolling.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier
            .padding(start = 6.dp, top = 15.dp, end = 6.dp)
            .height(75.dp)
    ) {
        itemsIndexed(
            items = posters,
            itemContent = { _, poster ->
                JinGangItem(context, poster)
            })
    }
}

@Composable
private fun JinGangItem(context:Context, poster: Poster){
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.clickable {
            // The safe cast yields null when the context is not an Activity, such as an
            // application context.
            RouterConstants.navigate(context as? Activity, poster.route)
        }) {
        // The image is a fixed 50dp square, so titles stay aligned across cells whatever the
        // image's own size.
        AsyncImage(model = poster.imageUrl, contentDescription = "JinGang", modifier = Modifier.size(50.dp, 50.dp))
        Text(text = poster.title,
            color = colorResource(id = R.color.home_c),
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}
