/*
 * Composable lambdas for a lazy-list homepage: a full-width top background image and a centered,
 * numbered placeholder row. Each is a val on an object, so every reference gets the same lambda
 * instance. Sizes, colors and text size come from resources, so the layout can be tuned without
 * code changes.
 */
package com.rendavel.home.globa

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.rendavel.home.R
import com.obvalia.compose.extension.textUnitResource

object RendaVelClassHomepageScreenLambdas {

    /**
     * Fills the list width, with its height taken from a dimension resource.
     */
    val topBackgroundLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.home_top_bg),
            contentDescription = "top background",
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.home_top_bg_height))
        )
    }

    /**
     * Receives the item index as it and centers the text inside a fixed-height, full-width box.
     */
    val itemLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.home_item_height))
                .wrapContentSize(Alignment.Center)
        ) {
            // Renders the index, so index 3 shows "Item 3".
            Text(
                text = "Item $it",
                color = colorResource(id = R.color.home_item_text),
                fontSize = textUnitResource(R.dimen.home_item_text_size)
            )
        }
    }

}
