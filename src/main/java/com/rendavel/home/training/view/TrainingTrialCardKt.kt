/*
 * Renders a home-page card for a trial class: an image area, a badge, a title, a status line, a
 * colored action button and an optional five-step progress chart underneath. homepageTrialCard
 * positions everything in one ConstraintLayout and reads each value from TrialCardData.
 * formatStatusText builds the status line from the class or apply timestamp. renderCardFlows draws
 * the chart as two rows that share one step index: connectors and icons on top, labels below.
 * Which steps are highlighted depends on the last flagged entry in the cardflows list.
 */
package com.rendavel.home.training.view

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rendavel.home.R
import com.rendavel.home.junior.model.CardFlows
import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.TimeUtil

/**
 * Draws the step chart; constraints come from the caller's modifier, and cardFlows is expected to
 * be non-empty, since the caller only calls it then.
 */
@Composable
private fun renderCardFlows(modifier: Modifier, cardFlows: ArrayList<CardFlows>) {
    // Fixed step count; both rows always render exactly this many items, and entries beyond the
    // fifth are never shown.
    val totalNum = 5
    ConstraintLayout(modifier = modifier.width(dimensionResource(R.dimen.home_u))) {
        // Index of the last flagged step, or -1 when none is flagged; every step up to it counts
        // as reached.
        val showIndex = cardFlows.indexOfLast { cardFlow -> cardFlow.isshowstyle }
        val (flowDesc, flow) = createRefs()

        // pad the list up to the fixed number of steps
        while (cardFlows.size < totalNum) {
            // Padding grows the list object passed in, so the caller's TrialCardData list keeps
            // the extra entries, and later compositions find it already full; it also keeps the
            // cardFlows[itemIndex] and itemIndex + 1 lookups below inside the list.
            cardFlows.add(CardFlows())
        }

        // Top row: each item is a connector, a gap, the step icon, a gap and another connector, so
        // neighbouring items join into one continuous line.
        LazyRow(
            modifier = Modifier
                .constrainAs(flow) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Start
        ) {
            // A step is reached if it is flagged itself or lies at or before showIndex; with flags
            // [T, F, T, F, F], showIndex is 2, so steps 0, 1 and 2 are reached and 3 and 4 are
            // not.
            items(totalNum) { itemIndex ->
                val status =
                    (cardFlows[itemIndex].isshowstyle || itemIndex <= showIndex)
                Row(
                    modifier = Modifier.width(dimensionResource(R.dimen.home_C)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val cornerRadius = dimensionResource(R.dimen.home_l)

                    // Left connector, rounded only on its right end, so it tapers into the icon.
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.home_s))
                            .weight(1f)
                            .background(
                                color = colorResource(
                                    id = when (itemIndex) {
                                        // The first step has nothing to its left, so its left
                                        // connector always takes the same color as the gap
                                        // spacers.
                                        0 -> R.color.home_s
                                        else -> {
                                            if (status)
                                                R.color.home_d
                                            else
                                                R.color.home_m
                                        }
                                    }
                                ),
                                shape = RoundedCornerShape(0.dp, cornerRadius, cornerRadius, 0.dp)
                            )
                    )

                    // Fixed-width gap on each side of the icon, drawn in the same color as the
                    // outer connectors of the end steps.
                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.home_B))
                            .background(colorResource(R.color.home_s))
                    )

                    // The reached and unreached icons differ only by drawable.
                    Image(
                        painter = painterResource(
                            id = if (status) R.drawable.home_E else R.drawable.home_C
                        ),
                        contentDescription = ""
                    )

                    Spacer(
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.home_B))
                            .background(colorResource(R.color.home_s))
                    )

                    // Right connector, rounded only on its left end, is colored by the next step's
                    // state, so the line between steps i and i+1 reads as one color on both sides.
                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.home_s))
                            .weight(1f)
                            .background(
                                color = colorResource(
                                    id = if (itemIndex == totalNum - 1) {
                                        R.color.home_s
                                    } else {
                                        // Same reached rule as above, applied to index itemIndex +
                                        // 1; the last item never reaches this branch, so the index
                                        // stays below totalNum.
                                        val nextStatus =
                                            cardFlows[itemIndex + 1].isshowstyle || (itemIndex + 1) <= showIndex
                                        if (nextStatus)
                                            R.color.home_d else R.color.home_m
                                    }
                                ),
                                shape = RoundedCornerShape(cornerRadius, 0.dp, 0.dp, cornerRadius)
                            )
                    )
                }
            }
        }

        // Label row, placed 12dp under the connector row and using the same index and reached
        // rule, so each label shares its step's state.
        LazyRow(
            modifier = Modifier
                .constrainAs(flowDesc) {
                    top.linkTo(flow.bottom, margin = 12.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            items(totalNum) { itemIndex ->
                val status =
                    (cardFlows[itemIndex].isshowstyle || itemIndex <= showIndex)
                // Reached labels use the highlight color; unreached labels use a separate color
                // from the connectors' unreached color.
                Text(
                    text = cardFlows[itemIndex].flowdesc,
                    color = colorResource(if (status) R.color.home_d else R.color.home_j),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun homepageTrialCard(trialCardData: TrialCardData) {
    // Card container: horizontal outer padding first, then the rounded background, so the
    // background is inset by that padding.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = dimensionResource(R.dimen.home_h))
            .background(
                color = colorResource(id = R.color.home_t),
                shape = RoundedCornerShape(dimensionResource(R.dimen.home_n))
            )
    ) {

        // Six references: image area, badge, title, status text, button and the step chart.
        val (base, titleIcon) = createRefs()
        val (title, flow, btn) = createRefs()
        val lottieAnima = createRef()

        // Fixed 160x126dp image area at the top left; the title, status text and button link to
        // its end, and the chart links to its bottom.
        Box(
            modifier = Modifier
                .constrainAs(base) {
                    start.linkTo(parent.start, margin = 15.dp)
                    top.linkTo(parent.top, margin = 15.dp)
                }
                .width(160.dp)
                .height(126.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Both values are in epoch seconds; the check runs only when the card composes, so it
            // does not switch off by itself once 30 minutes pass.
            val currentTime = System.currentTimeMillis() / 1000
            val startTime = trialCardData.classStamp
            // animation only for the first 30 minutes after the class has started
            val ifShowLottie =
                trialCardData.cardType == 500 &&
                (currentTime - startTime >= 0) &&
                (((currentTime - startTime) / 60) < 30)

            // With classStamp 1000, current time 2799 gives 1799 / 60 = 29 minutes, so the
            // animation shows; 2800 gives 30, so it does not, and a current time before 1000 fails
            // the non-negative test.
            if (ifShowLottie) {
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.home_a)
                )
                // Int.MAX_VALUE iterations keeps the animation looping for as long as the card
                // stays on screen.
                val progress by animateLottieCompositionAsState(
                    composition,
                    iterations = Int.MAX_VALUE
                )
                LottieAnimation(
                    composition = composition,
                    progress = progress
                )
                Image(
                    painter = painterResource(id = R.drawable.home_j),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.home_t)),
                )
            } else {
                // Outside that window, the remote background image is loaded and clipped to
                // rounded corners.
                AsyncImage(
                    model = trialCardData.background,
                    contentDescription = "background",
                    modifier = Modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.home_c))),
                )
            }
        }


        // Badge pinned to the card's top-left corner, with no margin, so it sits over the image
        // area's corner.
        Image(
            painter = painterResource(id = R.drawable.home_G),
            contentDescription = "贈課標記",
            modifier = Modifier
                .constrainAs(titleIcon) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .width(dimensionResource(R.dimen.home_z))
                .height(dimensionResource(R.dimen.home_z))
        )

        // Title is constrained between the image area's end and the card's end, centered, and cut
        // off with an ellipsis after two lines.
        Text(
            text = trialCardData.title,
            modifier = Modifier
                .constrainAs(title) {
                    end.linkTo(parent.end, margin = 15.dp)
                    top.linkTo(parent.top, margin = 20.dp)
                    start.linkTo(base.end, margin = 15.dp)
                }
                .width(dimensionResource(R.dimen.home_f)),
            color = colorResource(id = R.color.home_e),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // Status line under the title; its text comes from formatStatusText, which gives a date, a
        // date and time, or a default string.
        Text(
            text = formatStatusText(trialCardData),
            modifier = Modifier
                .constrainAs(flow) {
                    end.linkTo(parent.end, margin = 20.dp)
                    top.linkTo(title.bottom, margin = 8.dp)
                    start.linkTo(base.end, margin = 20.dp)
                },
            color = colorResource(id = R.color.home_i),
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // Remembered so the same interaction source persists across recompositions of the button.
        val interactionSource = remember { MutableInteractionSource() }
        // buttonColor must be a string android.graphics.Color.parseColor accepts, such as
        // "#RRGGBB"; parseColor throws IllegalArgumentException otherwise. indication = null turns
        // off the press ripple.
        Box(
            modifier = Modifier
                .constrainAs(btn) {
                    end.linkTo(parent.end, margin = 20.dp)
                    top.linkTo(flow.bottom, margin = 15.dp)
                    start.linkTo(base.end, margin = 20.dp)
                }
                .height(dimensionResource(R.dimen.home_y))
                .width(dimensionResource(R.dimen.home_d))
                .background(
                    color = Color(android.graphics.Color.parseColor(trialCardData.buttonColor)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.home_o))
                )
                .padding(horizontal = dimensionResource(R.dimen.home_h))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Tapping the button hands the card's route to RouterConstants.navigate, with
                    // null as the first argument.
                    RouterConstants.navigate(
                        null,
                        trialCardData.route
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = trialCardData.buttonText,
                color = colorResource(id = R.color.home_t),
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }

        //流程图
        trialCardData.cardflows?.let { cardFlows ->
            if (cardFlows.isNotEmpty()) {
                // The chart spans the card width below the image area, and its bottom constraint
                // to the parent makes it set the card's lower edge.
                renderCardFlows(
                    modifier = Modifier
                        .constrainAs(lottieAnima) {
                            start.linkTo(parent.start, margin = 15.dp)
                            end.linkTo(parent.end, margin = 15.dp)
                            top.linkTo(base.bottom, margin = 15.dp)
                            bottom.linkTo(parent.bottom, margin = 15.dp)
                        },
                    cardFlows = cardFlows
                )
            }
        }
    }
}

/**
 * Picks the status line text, giving the class time priority over the apply time and falling back
 * to a string resource when neither status is 200.
 */
@SuppressLint("SetTextI18n")
private fun formatStatusText(trialCardData: TrialCardData): String {
    // Class status wins: when both statuses are 200, only the class time is shown.
    if (trialCardData.classStatus == 200) {
        // Stamps are seconds; multiplying by the Long literal 1000L gives milliseconds as a Long
        // for TimeUtil and TimeUtils.
        val millis = trialCardData.classStamp * 1000L
        return TimeUtil.format(millis,"MM-dd") + " (" + TimeUtils.getWeekdayName(ContextUtil.getContext(),millis) + ")" +" "+
                TimeUtil.format(millis,"HH:mm")
    } else if(trialCardData.applyStatus == 200) {
        val millis = trialCardData.applyStamp * 1000L
        // The apply branch shows the date and weekday but no time, for example "MM-dd (weekday)".
        return TimeUtil.format(millis,"MM-dd") + " (" + TimeUtils.getWeekdayName(ContextUtil.getContext(),millis) + ")"
    } else {
        // default text
        return ContextUtil.getContext().resources.getString(R.string.home_i)
    }
}
