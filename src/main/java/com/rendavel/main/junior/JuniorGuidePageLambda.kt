/*
 * Draws the guide picture as a 240 dp square centered in a box that fills the available space.
 */
package com.rendavel.main.junior

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * One page of the guide: the guide picture in the middle of the page.
 */
@Composable
fun JuniorGuidePageLambda() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The fixed 240 dp size keeps the picture's bounds the same on every screen;
        // contentDescription is what accessibility services read.
        Image(
            painter = painterResource(id = R.drawable.guide_page),
            contentDescription = "Guide",
            modifier = Modifier.size(240.dp)
        )
    }
}
