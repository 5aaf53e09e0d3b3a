/*
 * Compose indicators for a swipe-refresh widget, where header and footer each draw a full-width
 * white strip with a small looping Lottie loading animation centred in it. Both load the same raw
 * resource and play it only while the passed SmartSwipeStateFlag equals REFRESHING; in any other
 * state the animation does not advance. The two functions have identical bodies, so a change to
 * one does not carry over to the other.
 */
package com.obvalia.compose.widget.swiperefresh.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvalia.compose.R
import com.obvalia.compose.widget.swiperefresh.SmartSwipeStateFlag

/**
 * Full-width 60dp white strip with a centred 40dp looping Lottie animation from R.raw.compose_loading.
 */
@Composable
fun RefreshHeader(flag: SmartSwipeStateFlag) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp),
        ) {
            // The composition loads asynchronously, so composition.value is null until the
            // resource is parsed and LottieAnimation draws nothing until then.
            val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.compose_loading))
            // With IterateForever the progress wraps back to the start after each pass instead of
            // stopping at the end, for as long as flag stays REFRESHING.
            val progress = animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = flag == SmartSwipeStateFlag.REFRESHING,
                iterations = LottieConstants.IterateForever,
            ).value
            LottieAnimation(
                composition = composition.value,
                progress = progress,
            )
        }
    }
}

/**
 * Same 60dp strip and 40dp animation as RefreshHeader; the footer also animates only when flag is
 * REFRESHING, using the same check as the header.
 */
@Composable
fun RefreshFooter(flag: SmartSwipeStateFlag) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp),
        ) {
            val composition = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.compose_loading))
            // Recomposing with a new flag toggles isPlaying, which starts or stops this animation
            // without reloading the composition.
            val progress = animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = flag == SmartSwipeStateFlag.REFRESHING,
                iterations = LottieConstants.IterateForever,
            ).value
            LottieAnimation(
                composition = composition.value,
                progress = progress,
            )
        }
    }
}
