/*
 * Renders one poster as a clickable grid cell with a top spacer, then the image that Coil loads
 * asynchronously from item.g(), a second spacer, and item.i() as 13 sp text. The cell reads the
 * poster at the given index, and a click hands that poster to the fragment's onPosterClicked.
 */
package com.rendavel.my

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.obvalia.talk.baseservice.service.Poster

class PosterItem(private val posters: List<Poster>, private val fragment: TrainingMyFragment) {
    @Composable
    fun LazyGridItemScope.ItemContent(index: Int) {
        // The index must lie within posters; PosterGrid builds this class from the same list and
        // passes only indices below its size.
        val item = posters[index]
        // Remembered, so each cell keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            modifier = Modifier
                .clickable(interactionSource, null) {
                    fragment.onPosterClicked(item)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(dimensionResource(R.dimen.f)))
            // The content description is the same fixed label for every poster.
            Image(
                painter = rememberAsyncImagePainter(item.g()),
                contentDescription = "圖標",
                modifier = Modifier.size(dimensionResource(R.dimen.e)),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.a)))
            Text(text = item.i(), color = colorResource(R.color.b), fontSize = 13.sp)
        }
    }
}
