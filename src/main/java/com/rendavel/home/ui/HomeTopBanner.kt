/*
 * Draws the home screen's top banner: a decorative strip, a 345 by 154 dp banner carousel with a
 * frame image over it, and two cloud images. HomeTopBanner builds the children and tags each with
 * a layout id. decoupledConstraints positions them by matching those same ids, so the string
 * constants at the top must stay in step in both places. When immersive mode is on, the whole
 * block is padded down by the status bar height.
 */
package com.rendavel.home.ui

import com.google.accompanist.pager.ExperimentalPagerApi
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.content.ContextCompat
import coil.compose.rememberAsyncImagePainter
import com.rendavel.home.R
import com.obvalia.baselogic.banner.Banner
import com.obvalia.compose.widget.banner.Banner
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

/**
 * Each id is used twice, once in a layoutId modifier and once in createRefFor. If the two don't
 * match, that child loses its constraints.
 */
private const val decoration = "LAYOUT_ID_TOP_DECORATION"
private const val bannerLayoutId = "LAYOUT_ID_BANNER"
private const val cloud1 = "LAYOUT_ID_CLOUD_1"
private const val cloud2 = "LAYOUT_ID_CLOUD_2"

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun HomeTopBanner(
    context: Context?,
    banners: ArrayList<Banner>
) {
    // For a null context or an empty list, nothing is composed and no space is taken.
    if (context == null || banners.isEmpty()) return
    // In immersive mode the content is pushed below the status bar
    var statusBarHeight = 0f
    if (ImmersionUtil.isEnabled()) {
        // The status bar height is converted to dp here because the padding below adds .dp to a
        // raw number.
        statusBarHeight =
            AndroidPlatformUtil.pxToDp(
                AndroidPlatformUtil.getStatusBarHeight(context),
                context
            )
    }

    // Positions come from a separate ConstraintSet matched by layout id, rather than from
    // constrainAs blocks inside the content.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = statusBarHeight.dp),
        constraintSet = decoupledConstraints()
    ) {

        Image(
            painter = painterResource(id = R.mipmap.home_f),
            contentDescription = "decoration",
            modifier = Modifier
                .layoutId(decoration)
                .fillMaxWidth()
                .height(112.dp)
        )

        // The Box stacks its children in order, so the frame image, declared after the carousel,
        // draws over it.
        Box(
            modifier = Modifier
                .layoutId(bannerLayoutId)
                .size(345.dp, 154.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Banner(
                context = context,
                banners = banners,
                width = 345.dp,
                height = 154.dp,
            )

            // ContentScale.FillBounds stretches the frame to exactly the 345 by 154 dp box,
            // ignoring its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.home_a
                    )
                ),
                contentDescription = "边框",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The clouds are declared after the banner box, so they draw over it wherever they
        // overlap.
        Image(
            painter = painterResource(id = R.mipmap.home_b),
            contentDescription = "cloud1",
            modifier = Modifier
                .layoutId(cloud1)
                .size(59.dp, 38.dp)
        )

        Image(
            painter = painterResource(id = R.mipmap.home_c),
            contentDescription = "cloud2",
            modifier = Modifier
                .layoutId(cloud2)
                .size(75.dp, 35.dp)
        )
    }
}

private fun decoupledConstraints(): ConstraintSet {
    return ConstraintSet {
        val decoration = createRefFor(decoration)
        val bannerLayout = createRefFor(bannerLayoutId)
        val cloud1 = createRefFor(cloud1)
        val cloud2 = createRefFor(cloud2)

        constrain(decoration) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
        constrain(bannerLayout) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The banner spans 73 to 227 dp from the top, overlapping the 112 dp decoration by 39
            // dp.
            top.linkTo(parent.top, margin = 73.dp)
        }
        constrain(cloud1) {
            // This cloud spans 58 to 96 dp from the top, 10 dp in from the right edge.
            top.linkTo(parent.top, margin = 58.dp)
            end.linkTo(parent.end, margin = 10.dp)
        }
        constrain(cloud2) {
            // The margin is passed positionally. The cloud spans 200 to 235 dp, so it overlaps the
            // banner's bottom 27 dp.
            top.linkTo(parent.top, 200.dp)
            start.linkTo(parent.start, margin = 10.dp)
        }
    }
}
