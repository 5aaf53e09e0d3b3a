/*
 * Lays out the bottom bar inside a ConstraintLayout scope it is given: a looping animation at the
 * top center and a centered label under it, both chosen from the current BottomState. Each
 * composition resets the scope, recreates its references and rebuilds the constraints. It then
 * compares the scope's helpers hash with the value read before the reset and calls
 * onHelpersChanged when they differ. Because bottomState.value is read during composition, a state
 * change recomposes Content and can switch both the animation and the label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.rendavel.tecnentaidialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rendavel.tecnentaidialog.model.BottomState

/**
 * ConstraintLayout content of the bottom bar: a looping animation with a hint text below it.
 */
class AiBottomContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val bottomState: State<BottomState?>,
) {

    @Composable
    fun Content() {
        // Read before reset so the final comparison spans this whole rebuild of the scope.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // References are created after the reset, so each composition gets a fresh pair for the
        // animation and the label.
        val (testSpeakingRef, testTxtRef) = scope.createRefs()
        // Only the first BottomState constant selects R.raw.tecnentaidialog_connecting. Null and every other constant use
        // R.raw.tecnentaidialog_listening.
        val lottieComposition = rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                when (bottomState.value?.ordinal?.plus(1) ?: -1) {
                    1 -> R.raw.tecnentaidialog_connecting
                    else -> R.raw.tecnentaidialog_listening
                }
            )
        )
        // Progress is delegated state. It is read only inside the lambda handed to
        // LottieAnimation, not in this function body.
        val lottieProgress by animateLottieCompositionAsState(
            lottieComposition.value,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            lottieComposition.value,
            { lottieProgress },
            modifier = scope.run {
                // Fixed at 60 by 15 dp at the top of the parent; linking both start and end to the
                // parent centers it horizontally.
                Modifier.constrainAs(testSpeakingRef) {
                    width = Dimension.value(60.dp)
                    height = Dimension.value(15.dp)
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
        )

        Text(
            text = when (bottomState.value?.ordinal?.plus(1) ?: -1) {
                // Only the first constant shows R.string.tecnentaidialog_connecting. Every other value, null included,
                // shows R.string.tecnentaidialog_listening.
                1 -> stringResource(id = R.string.tecnentaidialog_connecting)
                2 -> stringResource(id = R.string.tecnentaidialog_listening)
                else -> stringResource(id = R.string.tecnentaidialog_listening)
            },
            modifier = scope.run {
                // No size is set, so the label wraps its text, sits directly under the animation
                // and is centered between the parent's edges.
                Modifier.constrainAs(testTxtRef) {
                    top.linkTo(testSpeakingRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            },
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        // The callback runs only when the hash changed, so an unchanged layout causes no extra
        // notification.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }

    @Composable
    operator fun invoke() {
        // invoke lets an instance be called like a composable function.
        Content()
    }
}
