/*
 * Draws a rounded home card with a bold title, an optional subtitle and an optional button on the
 * right, placed with ConstraintLayout. While the card's deadline, given in seconds, is still
 * ahead, the subtitle shows a countdown from formatDeadline in place of subTitle. formatRemaining
 * converts the deadline to milliseconds and builds the text in days, hours, minutes and seconds
 * from string resources. The countdown is read from the clock during composition, so it changes
 * only when this composable recomposes. Tapping the button passes the card's route to
 * RouterConstants.navigate.
 */
package com.rendavel.home.training.view

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import com.rendavel.home.R
import com.rendavel.home.junior.model.TopCardData
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.TimeUtil
import kotlin.math.abs

@Composable
fun HomeTopOrder(topCard: TopCardData) {
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(horizontal = dimensionResource(id = R.dimen.horizontal_padding))
        .background(
            colorResource(id = R.color.card_background),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius))
        )
    ) {
        // The button ref is only constrained when the button is drawn.
        val (content, button) = createRefs()
        Column(
            modifier = Modifier.constrainAs(content) {
                // The column is pinned to the card's start, top and bottom, so its content sets
                // the card's height plus the 10dp vertical margins.
                applyTopCardConstraints(this@constrainAs)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = topCard.title,
                color = colorResource(id = R.color.text_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // The spacer and the subtitle line are both skipped when subTitle is empty, even if
            // the deadline is still ahead.
            if (!TextUtils.isEmpty(topCard.subTitle)) {
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.subtitle_spacing))
                )
                val subTitle = buildAnnotatedString {
                    // deadline is in seconds, so it is scaled to milliseconds before comparing
                    // with the clock; once it has passed, the plain subTitle text is shown.
                    if (topCard.deadline * 1000 > System.currentTimeMillis()) {
                        append("将在 ")
                        withStyle(
                            style = SpanStyle(
                                color = colorResource(id = R.color.text_highlight),
                                fontSize = 16.sp,
                            )
                        ) { append(formatDeadline(System.currentTimeMillis(), topCard.deadline)) }
                        append(" 时间后过期")
                    } else {
                        append(topCard.subTitle.toString())
                    }
                }
                Text(
                    text = subTitle,
                    color = colorResource(id = R.color.text_primary),
                    fontSize = 14.sp
                )
            }
        }
        // Without buttonText no button is drawn.
        if (!TextUtils.isEmpty(topCard.buttonText)) {
            Box(modifier = Modifier
                .constrainAs(button) {
                    applyButtonConstraints(this@constrainAs)
                }
                .height(dimensionResource(id = R.dimen.button_height))
                .background(
                    colorResource(id = R.color.button_background),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius))
                )
                .padding(horizontal = dimensionResource(id = R.dimen.horizontal_padding))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // indication is null, so a tap shows no ripple.
                    RouterConstants.navigate(null, topCard.route)
                },
                contentAlignment = Alignment.Center,
            ) {
                // The label uses the card background colour so it stands out on the button fill.
                Text(
                    text = topCard.buttonText,
                    color = colorResource(id = R.color.card_background),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * The call site passes its own constrainAs scope, so the receiver and anchor are the same object;
 * this links start with a 15dp margin and top and bottom with 10dp margins.
 */
private fun ConstrainScope.applyTopCardConstraints(anchor: ConstrainScope) {
    anchor.start.linkTo(parent.start, 15.dp)
    anchor.top.linkTo(parent.top, 10.dp)
    anchor.bottom.linkTo(parent.bottom, 10.dp)
}

/**
 * Linking both top and bottom to the parent with no margin centres the button vertically at 15dp
 * from the end.
 */
private fun ConstrainScope.applyButtonConstraints(anchor: ConstrainScope) {
    anchor.end.linkTo(parent.end, 15.dp)
    anchor.top.linkTo(parent.top)
    anchor.bottom.linkTo(parent.bottom)
}

/**
 *  当前时间单位为毫秒，deadline 的时间戳精确到秒
 *  根据当前时间和结束时间计算剩余时间的文本
 */
fun formatDeadline(nowMillis: Long, deadline: Long): String {
    return formatRemaining(nowMillis, deadline)
}

private fun formatRemaining(nowMillis: Long, deadline: Long): String {
    var timeDiff = ""
    // Seconds to milliseconds, matching nowMillis.
    val deadLineTime = deadline * 1000L
    val diffDays = TimeUtil.daysBetween(deadLineTime, nowMillis)
    // The day part and its trailing space are added only for a positive day count.
    if (diffDays > 0) {
        timeDiff = "$diffDays 天"
        timeDiff += " "
    }
    // abs lets a past deadline format too; the modulo keeps the part under one day. Example:
    // 90,061,000 ms is 3,661,000 ms after the modulo, so 3661 seconds.
    var diffSeconds = (abs(deadLineTime - nowMillis) % (1000 * 24 * 60 * 60)) / 1000
    // Hours appear only when at least one hour remains, so 3661 seconds gives 1 and uses the
    // singular resource.
    if (diffSeconds >= 60 * 60) {
        val hours = diffSeconds / (60 * 60)
        if (hours > 1) {
            // If the application is null, this part becomes an empty string.
            timeDiff += BaseApp.getApplication()?.getString(R.string.time_hours, hours) ?: ""
        } else {
            timeDiff += BaseApp.getApplication()?.getString(R.string.time_hour, hours) ?: ""
        }
    }
    // Removes whole hours: 3661 becomes 61.
    diffSeconds %= 60 * 60
    val minutes = diffSeconds / 60
    // Minutes are always appended. 61 seconds gives 1, and 1 or 0 use the singular resource.
    if (minutes > 1) {
        timeDiff += BaseApp.getApplication()?.getString(R.string.time_minutes, minutes) ?: ""
    } else {
        timeDiff += BaseApp.getApplication()?.getString(R.string.time_minute, minutes) ?: ""
    }
    // 61 % 60 gives 1 second. Like minutes, seconds are always appended, with the singular form
    // for 0 or 1.
    val seconds = (diffSeconds % 60).toInt()
    if (seconds > 1) {
        timeDiff += BaseApp.getApplication()?.getString(R.string.time_seconds, seconds) ?: ""
    } else {
        timeDiff += BaseApp.getApplication()?.getString(R.string.time_second, seconds) ?: ""
    }
    return timeDiff
}
