/*
 * Renders a panel of up to three titled sections, each a four-column grid of tappable tiles with
 * an icon above a title. MyFunctionCard passes each of its three Poster lists, with a
 * string-resource title, to MyFunctionGrid. MyFunctionGrid skips empty lists, sizes a
 * non-scrolling grid to fit every row, and renders each Poster through FunctionItem. FunctionItem
 * places its icon and text with the ConstraintSet from decoupledConstraints, matching children by
 * layout id. A tap passes the poster's route to RouterConstants.navigate.
 */
package com.rendavel.my.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rendavel.my.R
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import kotlin.math.ceil

/**
 * One grid tile. Its 85dp height must match the row height that MyFunctionGrid multiplies by, or
 * the last row is clipped or left with a gap.
 */
@Composable
private fun FunctionItem(context: Context?, poster: Poster) {
    ConstraintLayout(
        decoupledConstraints(),
        modifier = Modifier
            .height(85.dp)
            .clickable(onClick = {
                RouterConstants.navigate((context as? Activity), poster.route)
            })
    ) {
        Box(
            modifier = Modifier
                .size(35.dp)
                .layoutId("LAYOUT_ID_ICON")
        ) {
            // The same imageUrl is read as a Lottie animation URL or as an ordinary image URL,
            // depending on isLottie.
            if (poster.isLottie) {
                Box(modifier = Modifier.size(35.dp)) {
                    // The composition is fetched from the URL asynchronously, so the first frames
                    // draw with no composition until loading completes.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.Url(
                            poster.imageUrl
                        )
                    )
                    // IterateForever keeps the progress value looping for as long as the tile
                    // stays in composition.
                    val progress by animateLottieCompositionAsState(
                        composition,
                        iterations = LottieConstants.IterateForever
                    )
                    LottieAnimation(composition = composition, progress = progress)
                }
            } else {
                AsyncImage(
                    model = poster.imageUrl,
                    contentDescription = "Function",
                    modifier = Modifier.size(35.dp)
                )
            }

        }

        Text(
            text = poster.title,
            modifier = Modifier
                .layoutId("LAYOUT_ID_TITLE")
                .padding(top = 12.dp),
            color = colorResource(id = R.color.b),
            fontSize = 14.sp,
        )
    }
}

@Composable
fun MyFunctionCard(
    context: Context?,
    benefits: ArrayList<Poster>,
    service: ArrayList<Poster>,
    account: ArrayList<Poster>
) {
    // When all three lists are empty, no Column is emitted at all. When only some are empty,
    // MyFunctionGrid drops just those sections.
    if (benefits.isEmpty() && service.isEmpty() && account.isEmpty()) return
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        MyFunctionGrid(
            context,
            stringResource(id = R.string.e),
            benefits
        )

        MyFunctionGrid(
            context,
            stringResource(id = R.string.f),
            service
        )

        MyFunctionGrid(
            context,
            stringResource(id = R.string.d),
            account
        )
    }
}

@Composable
private fun MyFunctionGrid(context: Context?, title: String, list: ArrayList<Poster>) {
    // An empty list produces neither a heading nor a zero-height grid.
    if (list.isEmpty()) return
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .height(60.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(top = 20.dp, start = 20.dp),
                fontSize = 16.sp,
                color = colorResource(id = R.color.a),
                fontWeight = FontWeight.Bold
            )
        }
        val gridCount = 4
        // Each row of the grid is 85dp high
        val rows = ceil(list.size * 1.0 / gridCount)
        // The height is fixed because scrolling is off and the grid sits inside a Column. For
        // example, 5 posters give 5.0 / 4 = 1.25, ceil gives 2 rows, so the grid is 170dp. Exactly
        // 4 posters give 1 row, or 85dp.
        LazyVerticalGrid(
            modifier = Modifier
                .height((rows * 85).dp)
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            columns = GridCells.Fixed(gridCount),
            userScrollEnabled = false
        ) {
            // The index is ignored. Each poster becomes one tile, filled row by row across the
            // four fixed columns.
            itemsIndexed(list) { _, poster ->
                FunctionItem(context, poster)
            }
        }
    }
}

/**
 * The reference ids here must equal the layoutId strings used in FunctionItem. A mismatch leaves
 * that child unconstrained.
 */
private fun decoupledConstraints(): ConstraintSet {
    return ConstraintSet {
        val icon = createRefFor("LAYOUT_ID_ICON")
        val text = createRefFor("LAYOUT_ID_TITLE")

        createHorizontalChain(icon, text, chainStyle = ChainStyle.Packed)

        // The icon's bottom is linked to the text's top, and the text's top to the icon's bottom.
        // Together with the parent links, this centres icon and title vertically as one stacked
        // pair.
        constrain(icon) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(text.top)
        }

        constrain(text) {
            // Linking both start and end to the parent centres the title horizontally, whatever
            // its text width.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(icon.bottom)
            bottom.linkTo(parent.bottom)
        }
    }
}
