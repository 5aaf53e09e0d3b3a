/*
 * Builds the full-screen dialog inside a caller's ConstraintLayout scope. It shows a background, a
 * fixed-width column hosting AiLottieContent, top, close and pause/resume images, an optional
 * square bottom area and a subtitle. Most drawables have a variant picked when activity.isPfGlobal
 * is true. The code only reads the State values it receives, and taps act through the activity,
 * either finishing it or flipping activity.isPaused. The bottom area and subtitle are placed
 * relative to the close and pause images, so moving those images moves them too.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.rendavel.tecnentaidialog.model.AiLottieState
import com.rendavel.tecnentaidialog.model.BottomState

@Composable
fun ConstraintLayoutContent(scope: ConstraintLayoutScope, activity: TencentAiActivity, isPausedState: State<Boolean?>, subtitleText: State<String?>, contentState: State<AiLottieState?>, bottomState: State<BottomState?>) {
    // constrainAs can only be called with a ConstraintLayoutScope receiver, so the passed scope is
    // made the receiver here.
    with(scope) {
    // Each reference binds one composable to its constraints; contentAreaTop and contentAreaBottom
    // label the close and pause images, not content areas.
    val(backgroundImage, contentArea) = scope.createRefs()
    val(edgeVideo, edgeImage) = scope.createRefs()
    val(contentAreaTop, contentAreaBottom, bottomArea, offsetBelow) = scope.createRefs()

    val fullWidthModifier = Modifier.constrainAs(backgroundImage) {
        BackgroundConstraints.applyConstraints(this)
    }.fillMaxSize()
    Image(painter = painterResource(if(activity.isPfGlobal) R.drawable.tecnentaidialog_background_global else R.drawable.tecnentaidialog_background), contentDescription = "full page background", modifier = fullWidthModifier, contentScale = ContentScale.Crop)
    val boxModifier = Modifier.constrainAs(contentArea) {
        ConstrainEdges(this)
    }.width(dimensionResource(R.dimen.tecnentaidialog_content_width)).fillMaxHeight()
    // A nested ConstraintLayout gives AiLottieContent its own scope, sized to the dimen width and
    // the full parent height.
    ConstraintLayout(
        modifier = boxModifier
    ) {
        // The AiLottieContent object is built with an empty lambda and invoked at once within this
        // nested scope.
        AiLottieContent(this, {}, contentState, activity)()
    }

    val topImageModifier = Modifier.constrainAs(edgeVideo) {
        BottomEdgeConstraints.applyConstraints(this)
    }.fillMaxWidth()
    Image(painter = painterResource(if(activity.isPfGlobal) R.drawable.tecnentaidialog_top_global else R.drawable.tecnentaidialog_top), contentDescription = "full page background", modifier = topImageModifier, contentScale = ContentScale.Crop)

    // indication = null drops the press ripple, and the remembered interaction source stays the
    // same across recompositions.
    val middleClickModifier = Modifier.constrainAs(contentAreaTop) {
        ConstrainBottomEnd(this)
    }.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        activity.finish()
    }
    Image(painter = painterResource(if(activity.isPfGlobal) R.drawable.tecnentaidialog_close_global else R.drawable.tecnentaidialog_close), contentDescription = "full page background", modifier = middleClickModifier)

    val bottomImageModifier = Modifier.constrainAs(contentAreaBottom) {
        ConstrainBottomStart(this)
    }.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
        // A new toggle is built per tap and reads isPausedState as it is at that moment.
        PauseToggleAction(isPausedState, activity).toggle()
    }
    // Only true shows the resume icon; false and null both show the pause icon.
    Image(painter = painterResource(if(isPausedState.value == true){ if(activity.isPfGlobal) R.drawable.tecnentaidialog_resume_global else R.drawable.tecnentaidialog_resume } else { if(activity.isPfGlobal) R.drawable.tecnentaidialog_pause_global else R.drawable.tecnentaidialog_pause }), contentDescription = "full page background", modifier = bottomImageModifier)


    // Null counts as not paused, so the bottom area is shown before any pause value is set.
    if(isPausedState.value != true){
        // Height comes from ContentAreaConstraints and aspectRatio 1 makes the box square, so 18%
        // of a 1000 px parent gives 180 × 180 px.
        val bottomAreaModifier = Modifier.constrainAs(bottomArea){
            ContentAreaConstraints(contentAreaBottom, contentAreaTop).applyConstraints(this)
        }.aspectRatio(1.0f)
        Box(modifier = bottomAreaModifier) {
            // LISTENING and CONNECTING show AiBottomContent; any other value, null included, shows
            // the break image, and tapping it runs SendCustomMessageAction.
            when (bottomState.value) {
                BottomState.LISTENING, BottomState.CONNECTING -> {
                    ConstraintLayout(modifier = Modifier) {
                        AiBottomContent(this, {}, bottomState)()
                    }
                }
                else -> {
                    Image(painter = painterResource(R.drawable.tecnentaidialog_break), contentDescription = "click break", modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        SendCustomMessageAction(activity)()
                    })
                }
            }
        }
    }

    val largeBoxModifier = Modifier.constrainAs(offsetBelow) {
        OffsetBelowConstraints(contentAreaTop).applyConstraints(this)
    }.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.tecnentaidialog_subtitle_padding))
    // A null subtitle renders as empty text, and Color.Unspecified lets the colour fall back to
    // the style or content colour.
    Text(text = subtitleText.value ?: "", modifier = largeBoxModifier, color = Color.Unspecified, fontSize = 18.sp, textAlign = TextAlign.Center)
    }
}
