/*
 * Draws a pending-order card for the home screen: a framed box with a title, an optional ticking
 * countdown and a pay button that navigates to the order's route. HomeTopOrder holds the countdown
 * text as state and draws nothing once the deadline has passed. decoupledConstraints supplies the
 * ConstraintSet, and its ids must match the layoutId strings set on the children. The countdown is
 * refreshed by a LaunchedEffect keyed on its own output, so each new string schedules the next
 * one-second tick.
 */
package com.rendavel.home.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ChainStyle
import com.rendavel.home.R
import com.rendavel.home.data.model.HomeOrderCardModel
import com.rendavel.home.utils.TimeUtils
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.ContextUtil
import kotlinx.coroutines.delay

@Composable
fun HomeTopOrder(context: Context?, homeOrderModel: HomeOrderCardModel) {
    // Starts empty, so for the first second the countdown line shows only its surrounding text. It
    // is also the effect's key below, so every new value restarts that effect.
    val countdown = remember { mutableStateOf("") }
    // Captured once per composition. orderDeadLine is in seconds, so it is compared as
    // orderDeadLine * 1000 against this millisecond time.
    val currentTime = System.currentTimeMillis()

    if (homeOrderModel.countdownStatus == 0 && homeOrderModel.orderDeadLine != 0L) {
        // The effect waits one second and writes a new string, and the changed key relaunches it
        // with the next composition's time. If the formatted string equals the previous one, the
        // key stays the same and no further tick is scheduled.
        LaunchedEffect(countdown.value) {
            // 检查时间超出了,则不显示
            if (homeOrderModel.orderDeadLine * 1000 <= currentTime) {
                return@LaunchedEffect
            }

            delay(1000)
            // Uses a context from ContextUtil rather than the nullable context parameter.
            val curContext = ContextUtil.getContext()
            countdown.value = TimeUtils.formatRemainingTime(
                curContext,
                currentTime,
                homeOrderModel.orderDeadLine
            )
        }
    }

    // Nothing is drawn once the deadline is reached. This also covers orderDeadLine == 0, since 0
    // * 1000 is never above the current time.
    if (homeOrderModel.orderDeadLine * 1000 <= currentTime) {
        return
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp), // 顶部边距
        contentAlignment = Alignment.Center
    ) {

        // The background image below is stretched with FillBounds to this fixed 361 by 166 dp
        // area.
        ConstraintLayout(
            decoupledConstraints(),
            modifier = Modifier.size(361.dp, 166.dp)
        ) {
            // 背景图
            Image(
                painter = painterResource(id = R.mipmap.home_e),
                contentDescription = "边框",
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize()
            )

            // 标题
            Text(
                text = stringResource(id = R.string.home_m),
                color = colorResource(id = R.color.home_d),
                fontSize = 20.sp, // 标题字号20sp
                fontWeight = FontWeight.Bold, // 字体加粗
                modifier = Modifier
                    .layoutId("TITLE")
                    .padding(bottom = 12.dp), // 与下方控件间距12
            )

            // 倒计时
            if (homeOrderModel.countdownStatus == 0) {
                // Only the remaining-time part is set to 16sp; the text before and after it uses
                // the Text's 12sp.
                val annotatedString = buildAnnotatedString {
                    // 添加普通文本
                    append(stringResource(id = R.string.home_k))

                    // 添加放大字号的文本
                    withStyle(style = SpanStyle(fontSize = 16.sp)) {
                        append(countdown.value)
                    }

                    // 继续添加普通文本
                    append(stringResource(id = R.string.home_j))
                }

                Text(
                    text = annotatedString,
                    color = colorResource(id = R.color.home_a),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .layoutId("COUNT_DOWN")
                        .padding(bottom = 16.dp)
                )
            }

            // 支付按钮
            Surface(
                modifier = Modifier
                    .layoutId("PAY_BTN")
                    .size(300.dp, 44.dp)
                    .clickable {
                        // If context is not an Activity, the safe cast passes null.
                        RouterConstants.navigate(context as? Activity, homeOrderModel.route)
                    },
                shape = RoundedCornerShape(44.dp),
                color = colorResource(id = R.color.home_a)
            ) {}
        }
    }
}

/**
 * The ids created here must equal the layoutId strings set in HomeTopOrder for these constraints
 * to reach those children.
 */
private fun decoupledConstraints(): ConstraintSet {
    return ConstraintSet {
        val tile = createRefFor("TITLE")
        val payBtn = createRefFor("PAY_BTN")
        val countDown = createRefFor("COUNT_DOWN")

        // A packed chain keeps the title, countdown and button together as one vertically centred
        // group. The gaps between them come from the children's bottom padding of 12dp and 16dp.
        createVerticalChain(tile, countDown, payBtn, chainStyle = ChainStyle.Packed)

        constrain(tile) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        // The button is the chain's tail and the only reference linked to the parent bottom.
        constrain(payBtn) {
            top.linkTo(countDown.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }

        constrain(countDown) {
            top.linkTo(tile.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
