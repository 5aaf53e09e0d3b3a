/*
 * Shows a full-screen white loading view with a 78dp Lottie animation from a raw resource in the
 * centre. The animation's progress is driven by its own animated state, so it repeats without the
 * caller passing anything in.
 */
package com.obvalia.compose.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvalia.compose.R

@Composable
fun LoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.size(78.dp, 78.dp)) {
            // The composition loads asynchronously from R.raw.compose_loading and is null until
            // ready, so nothing is drawn at first.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.compose_loading))
            // The iteration count is set to Int.MAX_VALUE, so the animation keeps looping for as
            // long as the view stays on screen.
            val progress by animateLottieCompositionAsState(
                composition = composition,
                iterations = Int.MAX_VALUE
            )
            LottieAnimation(
                composition,
                progress
            )
        }
    }
}
