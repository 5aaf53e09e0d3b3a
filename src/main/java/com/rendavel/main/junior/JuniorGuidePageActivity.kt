/*
 * Shows a full-screen guide as a horizontal pager inside a ConstraintLayout, with either an entry
 * button or a dot indicator row beneath it, chosen by the pager's current page. One remembered
 * PagerState drives both that choice and the size and color of each dot in DefaultIndicatorItem.
 * Tapping the entry button first marks the guide as shown through BaseAppHelper. It then posts
 * DelayedGuideStart to the main looper to run 200 ms later.
 */
package com.rendavel.main.junior

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.compose.extension.textUnitResource
import com.obvalia.compose.theme.ApplyGlobalTheme

/**
 * ARouter registers this activity under "/main/guide", so it can be opened by route instead of by
 * class reference. Its screen comes from the SetComposeContent override.
 */
@Route(path = "/main/guide")
class JuniorGuidePageActivity: RendaVelBaseComposeActivity() {
    /**
     * Draws one round dot for a page index. When state.currentPage equals index, the dot takes the
     * theme's primary color and widens from 6.dp to 9.dp; otherwise it stays 6 by 6 with an
     * unspecified background.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    private fun DefaultIndicatorItem(index: Int, state: PagerState) {
        // animateContentSize comes before size in the chain, so a width change between 6.dp and
        // 9.dp animates when the current page changes instead of jumping.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(if (state.currentPage == index) MaterialTheme.colors.primary else Color.Unspecified)
                .animateContentSize()
                .size(
                    if (state.currentPage == index) 9.dp /* selected width */ else 6.dp,
                    6.dp
                )
        )
        // The gap goes after the dot, so in a row of dots every dot except index 0 is followed by
        // 4.dp of space.
        if (index != 0) {
            Spacer(modifier = Modifier.height(0.dp).width(4.dp))
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun SetComposeContent() {
        ApplyGlobalTheme {
            // The state is remembered across recompositions. Because the bottom area reads
            // currentPage, that area recomposes whenever the page changes.
            val pagerState = rememberPagerState(1)
            Surface() {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(id = R.color.guide_page_bg))
                ) {
                    // Both branches below bind the same indicatorRow reference. Only one branch is
                    // composed at a time.
                    val (guidePageRef, indicatorRow) = createRefs()
                    // The pager is linked to all four parent edges and fills the layout, so it
                    // lies under the button or dots. Those are declared later and draw on top.
                    // Every page renders JuniorGuidePageLambda, whatever its index.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .constrainAs(guidePageRef) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .fillMaxSize()
                            .background(Color.White)

                    ) {
                        JuniorGuidePageLambda()
                    }
                    // Page 0 shows the entry button in place of the dots; any other page shows the
                    // indicator row.
                    if (pagerState.currentPage == 0) {
                        // A 48.dp-high pill button sits 120.dp above the bottom and is clickable
                        // with no ripple. On a tap, setGuideShown runs before DelayedGuideStart
                        // for this activity is posted to the main thread with a 200 ms delay.
                        Box(
                            modifier = Modifier
                                .constrainAs(indicatorRow) {
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    bottom.linkTo(parent.bottom, margin = 120.dp)
                                }
                                .height(48.dp)
                                .background(
                                    colorResource(id = R.color.guide_button_bg),
                                    RoundedCornerShape(24.dp)
                                )
                                .wrapContentSize(Alignment.Center)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = true,
                                    onClick = {
                                        BaseAppHelper.setGuideShown(this@JuniorGuidePageActivity, true)
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            DelayedGuideStart(this@JuniorGuidePageActivity),
                                            200
                                        )
                                    }
                                )
                        ) {
                            // The label gets only horizontal padding, from guide_button_padding,
                            // so the button's width follows the text length.
                            Text(
                                modifier = Modifier.wrapContentSize().padding(
                                    horizontal = dimensionResource(id = R.dimen.guide_button_padding),
                                    vertical = 0.dp
                                ),
                                text = "立即体验",
                                fontSize = textUnitResource(R.dimen.guide_button_text_size),
                                color = colorResource(id = R.color.guide_button_text)
                            )
                        }
                    } else {
                        // Sits 141.dp above the bottom, 21.dp higher than the button on page 0,
                        // and holds only the dot for index 0.
                        Row(
                            modifier = Modifier.constrainAs(indicatorRow) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                bottom.linkTo(parent.bottom, margin = 141.dp)
                            },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            DefaultIndicatorItem(0, pagerState)
                        }
                    }


                }
            }
        }
    }

    /**
     * An empty companion object that declares no members.
     */
    companion object
}
