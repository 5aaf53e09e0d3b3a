/*
 * Builds three constrained pieces in the given ConstraintLayout scope: a teacher animation box on
 * the left, an optional AI state animation box over it, and a back row across the top that
 * finishes the activity when tapped. The state box exists only while aiLottieState holds a value,
 * and both its animation and its loop count follow that value. Once the start animation finishes,
 * the code writes SPEAKING to activity.aiLottieState. As in the bottom bar, the scope is reset and
 * rebuilt on each composition, and onHelpersChanged is called when the helpers hash moves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.rendavel.tecnentaidialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.rendavel.tecnentaidialog.model.AiLottieState
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.course.KidDefinition

/**
 * ConstraintLayout content with the teacher animation, the AI state animation and the button row.
 */
class AiLottieContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val aiLottieState: State<AiLottieState?>,
    private val activity: TencentAiActivity,
) {

    @Composable
    fun Content() {
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        // Three references are created after the reset: two for the animation boxes and one for
        // the back row.
        val (teacherImageNormalRef, teacherImageVipRef) = scope.createRefs()
        val testBkgRef = scope.createRef()
        Box(
            modifier = scope.run {
                // The box is linked to the parent's top and bottom and fills the height, and
                // aspect ratio 0.625 then sets the width. For example, a height of 400 px gives a
                // width of 250 px.
                Modifier
                    .graphicsLayer { }
                    .constrainAs(teacherImageNormalRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            }
                .fillMaxHeight()
                .aspectRatio(0.625f),
            contentAlignment = Alignment.Center
        ) {
            // Course type is tested first, so a type 3 course gets the leo teacher even on the
            // palfih-global flavor. The activity does the actual rendering.
            activity.showLottieTeacher(
                when {
                    KidDefinition.getCourseType(activity.courseId) == 3 -> R.raw.tecnentaidialog_teacher_leo
                    BaseApp.getInstance().getFlavor() == "palfih-global" -> R.raw.tecnentaidialog_teacher_global
                    else -> R.raw.tecnentaidialog_teacher
                }
            )
        }

        if (aiLottieState.value != null) {
            Box(
                modifier = scope.run {
                    // The box shares the teacher box's top edge and the parent's start, so it
                    // overlaps the teacher. Aspect ratio 1.25 makes it wider than tall; for
                    // example, 200 px high gives 250 px wide.
                    Modifier.constrainAs(teacherImageVipRef) {
                        top.linkTo(teacherImageNormalRef.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                    }
                }
                    .aspectRatio(1.25f),
                contentAlignment = Alignment.Center
            ) {
                // Lottie
                val lottieComposition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        when (aiLottieState.value?.ordinal?.plus(1) ?: -1) {
                            // Ordinal plus one maps the first four AiLottieState constants to
                            // 1..4. Null becomes -1 and, like any later constant, falls back to
                            // R.raw.tecnentaidialog_end_speak.
                            1 -> R.raw.tecnentaidialog_start_speak
                            2 -> R.raw.tecnentaidialog_speaking
                            3 -> R.raw.tecnentaidialog_end_speak
                            4 -> R.raw.tecnentaidialog_thinking
                            else -> R.raw.tecnentaidialog_end_speak
                        }
                    )
                )

                // The same ordinal mapping sets the loop count: values 1 and 3 play once and stop
                // at the end, while 2 and 4 loop forever.
                val animationState = animateLottieCompositionAsState(
                    lottieComposition.value,
                    iterations = when (aiLottieState.value?.ordinal?.plus(1) ?: -1) {
                        1 -> 1
                        2 -> LottieConstants.IterateForever
                        3 -> 1
                        4 -> LottieConstants.IterateForever
                        else -> 1
                    }
                )
                LottieAnimation(
                    lottieComposition.value,
                    { animationState.progress },
                )

                // isAtEnd turns true when a finite play finishes. Together with the START_SPEAK
                // check, this moves the activity state on to SPEAKING exactly when that animation
                // is done.
                if (animationState.isAtEnd && aiLottieState.value == AiLottieState.START_SPEAK) {
                    activity.aiLottieState.value = AiLottieState.SPEAKING
                }
            }
        }

        Row(
            modifier = scope.run {
                // The row is pinned to the top and centered by linking both sides. The click has
                // no indication, so a tap anywhere on the row ends the activity with no visual
                // feedback.
                Modifier.constrainAs(testBkgRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
            }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    activity.finish()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {

            // isPfGlobal picks the global variant of the back icon.
            Image(
                painter = painterResource(
                    id = if (activity.isPfGlobal) R.drawable.tecnentaidialog_back_global
                    else R.drawable.tecnentaidialog_back
                ),
                contentDescription = "full page background"
            )
            // A square gap, sized by the back spacing dimension, separates the icon from the
            // label.
            Spacer(
                modifier = Modifier
                    .size(
                        dimensionResource(R.dimen.tecnentaidialog_back_spacing)
                    )
            )
            Text(
                text = stringResource(id = R.string.tecnentaidialog_back),
                color = Color.White,
                fontSize = 18.sp
            )
        }

        // This is the same helpers hash check as in the bottom bar: the callback runs only when
        // this pass changed the hash.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }

    @Composable
    operator fun invoke() {
        // invoke lets callers use an instance as a composable call.
        Content()
    }
}
