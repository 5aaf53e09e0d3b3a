/*
 * Shows the picture-book icon next to the reading-login label, centered in a box. The layout is
 * stored as a composable lambda held by an object, so callers invoke that value instead of calling
 * a composable function.
 */
package com.obvalia.junior_login.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.junior_login.R

/**
 * @desc 绘本图标和文字的View
 */
internal object ReadingLoginViewKt {
    /**
     * Because this is a property that holds a lambda, every use shares one lambda instance, while
     * the image, string and color resources are still read each time it is composed.
     */
    val readingLoginViewContent : @Composable () -> Unit = {

        Box(contentAlignment = Alignment.Center) {

            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // The icon has a fixed size of 32 by 21dp and the label starts 8dp after it. The
                // row centers both vertically, so their different heights line up on one middle
                // line.
                Image(
                    modifier = Modifier.size(32.dp, 21.dp),
                    painter = painterResource(id = R.mipmap.ic_picture_book),
                    contentDescription = "绘本图标"
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = stringResource(id = R.string.reading_login_label),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.reading_login_text)
                )
            }
        }
    }
}
