/*
 * Draws a full-width header under the status bar showing one bold title, or, for two or more
 * titles, a white tab row with an animated 64dp underline and per-tab selected colours. The
 * selected index lives in remembered Compose state, so clicks recompose the tabs and the indicator
 * without any outside state. Each click stores the index and then reports it through the optional
 * onSelected callback; with zero titles the header stays empty.
 */
package com.obvalia.compose.widget

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.compose.utils.statusBarHeight

/**
 * Titles are a vararg, so their count picks the layout; padding applies to both sides, and
 * onSelected may be null when no one needs the index.
 */
@Composable
fun PagerIndicator(
    vararg titles: String,
    selectedColor: Color,
    unselectedColor: Color,
    indicatorColor: Color,
    padding: Dp = 0.dp,
    onSelected: ((Int) -> Unit)? = null,
) {
    // The top padding pushes the header below the height reported by statusBarHeight, read as
    // dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = padding, end = padding, top = statusBarHeight.dp)
    ) {
        // Fixed 48dp strip that centres its content, so the single-title and tab-row cases share
        // one height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp), contentAlignment = Alignment.Center
        ) {
            // The range 2..Int.MAX_VALUE covers every count above one, so the else branch only
            // handles an empty vararg.
            when (titles.size) {
                // A single title needs no selection, so it is plain text with no tabs and no
                // callback.
                1 -> {
                    // It always uses unselectedColor, since nothing can be selected here.
                    Text(
                        text = titles[0],
                        color = unselectedColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                in 2..Int.MAX_VALUE -> {
                    // Index of the selected tab, starting at the first tab and kept across
                    // recompositions; it drives the tab row, the indicator and the text colours.
                    var indicatorRatio by remember { mutableStateOf(0) }

                    // The indicator lambda animates a start position taken only from the first
                    // tab: for a first tab at left 0 and 180dp wide, the target is 0 + (90 − 32) =
                    // 58dp, which centres the 64dp bar in that tab. tabIndicatorOffset reads the
                    // selected tab's position. The 250ms tween eases the move, and the empty
                    // divider removes the row's bottom line.
                    TabRow(
                        selectedTabIndex = indicatorRatio,
                        backgroundColor = Color.White,
                        indicator = { tabPositions ->
                            val indicatorWidth = 64.dp
                            val position: Dp by animateDpAsState(
                                targetValue = tabPositions[0].left + (tabPositions[0].width / 2 - indicatorWidth / 2),
                                animationSpec = tween(
                                    durationMillis = 250,
                                    easing = FastOutSlowInEasing
                                )
                            )
                            TabRowDefaults.Indicator(
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentSize(Alignment.CenterStart)
                                    .offset(x = position)
                                    .width(indicatorWidth)
                                    .tabIndicatorOffset(tabPositions[indicatorRatio]),
                                1.dp, indicatorColor
                            )
                        },
                        divider = {}
                    ) {
                        // One tab per title, in vararg order, so each tab's index matches the
                        // value passed to onSelected.
                        titles.forEachIndexed { index, title ->
                            Tab(
                                selected = (indicatorRatio == index),
                                onClick = {
                                    indicatorRatio = index
                                    onSelected?.invoke(indicatorRatio)
                                },
                                text = {
                                    Text(
                                        text = title,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = if (indicatorRatio == index) selectedColor else unselectedColor
                                    )
                                }
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}
