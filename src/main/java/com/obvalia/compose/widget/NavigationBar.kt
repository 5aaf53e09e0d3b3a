/*
 * Draws a top bar: an outer full-width box with the background colour, which may be padded down by
 * the status bar height, holding a 44dp-high inner row. In that row the title is centred, an
 * optional back icon sits at the start, and an optional subtitle and right icon sit at the end.
 * Every tap goes to the single onClick callback with an OnClickAction code, and taps do nothing
 * when onClick is null.
 */
package com.obvalia.compose.widget

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obvalia.compose.R
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

@Composable
fun NavigationBar(
    title: String,
    titleColor: Color = Color.Black,
    subtitle: String? = "",
    subtitleColor: Color = Color.Black,
    @DrawableRes rightIcon: Int = 0,
    @DrawableRes leftIcon: Int = R.drawable.icon_back,
    showBack: Boolean = false,
    backgroundColor: Color = Color.White,
    onClick: ((action: Int) -> Unit)? = null
) {
    val context = LocalContext.current

    // Leave room for the status bar when the layout draws behind it
    var statusBarHeight = 0f
    // When immersion is off the padding stays 0; otherwise the status bar height from
    // getStatusBarHeight goes through pxToDp and is used as a dp top padding.
    if (ImmersionUtil.isEnabled()) {
        statusBarHeight += AndroidPlatformUtil.pxToDp(
            AndroidPlatformUtil.getStatusBarHeight(context),
            context
        )
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(
                top = statusBarHeight.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // leftIcon defaults to a real drawable, so showBack alone usually decides whether the
            // back icon appears; passing 0 hides it even when showBack is true.
            if (showBack && leftIcon != 0) {
                // The 44dp box minus 18dp padding on each side leaves 8dp of width for the icon
                // itself, while the full 44dp stays tappable.
                Image(
                    painterResource(id = leftIcon),
                    contentDescription = "back",
                    modifier = Modifier
                        .size(44.dp, 44.dp)
                        .padding(start = 18.dp, end = 18.dp)
                        .align(Alignment.CenterStart)
                        .clickable {
                            onClick?.invoke(OnClickAction.LEFT)
                        }
                )
            }

            // The title is centred across the whole 44dp row, not in the space left between the
            // side elements.
            Text(
                text = title,
                fontSize = 18.sp,
                color = titleColor,
                modifier = Modifier.align(Alignment.Center),
                textAlign = TextAlign.Center,
                maxLines = 1
            )


            // TextUtils.isEmpty is true for both null and "", so the !! below only runs on a
            // non-empty string, and the default "" hides the subtitle.
            if (!TextUtils.isEmpty(subtitle)) {
                Text(
                    text = subtitle!!,
                    modifier = Modifier
                        .padding(start = 18.dp, end = 18.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            onClick?.invoke(OnClickAction.SUBTITLE)
                        },
                    fontSize = 16.sp,
                    color = subtitleColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // The right icon and the subtitle both align to CenterEnd, so when both are given they
            // share the same spot, and the icon is drawn over the subtitle because it comes later
            // in the Box.
            if (rightIcon != 0) {
                Image(
                    painterResource(id = rightIcon),
                    contentDescription = "rightIcon",
                    modifier = Modifier
                        .size(44.dp, 44.dp)
                        .padding(start = 18.dp, end = 18.dp)
                        .align(Alignment.CenterEnd)
                        .clickable {
                            onClick?.invoke(OnClickAction.RIGHT)
                        }
                )
            }
        }

    }
}
