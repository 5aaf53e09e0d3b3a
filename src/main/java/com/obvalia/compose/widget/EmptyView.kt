/*
 * Shows a full-screen empty state: an image, a description and a pill-shaped button, stacked
 * vertically and centred horizontally. Each element is tagged with a string layout id, and a
 * separate ConstraintSet built from the same ids positions them, so content and layout are defined
 * apart. A button click calls the optional onClick callback.
 */
package com.obvalia.compose.widget

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import com.obvalia.compose.R

/**
 * 空布局
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
fun EmptyView(
    @DrawableRes icon: Int, dec: String, btnText: String, onClick: (() -> Unit)? = null
) {
    // fillMaxSize gives the chain the whole parent height to divide, so the group spreads over the
    // screen rather than wrapping its content.
    ConstraintLayout(
        constraintSet = decoupledConstraints(),
        modifier = Modifier.fillMaxSize(),
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Icon",
            modifier = Modifier
                .size(130.dp)
                .layoutId(LAYOUT_ID_ICON),
        )
        Text(
            text = dec,
            modifier = Modifier
                .layoutId(LAYOUT_ID_DEC)
                .padding(top = 12.dp, bottom = 32.dp),
            color = colorResource(id = R.color.c),
            fontSize = 14.sp
        )
        Surface(
            modifier = Modifier
                .layoutId(LAYOUT_ID_BTN_TEXT)
                .height(44.dp)
                .widthIn(min = 170.dp)
                .clickable {
                    // With a null onClick the surface stays clickable but nothing runs.
                    onClick?.invoke()
                },
            shape = CircleShape,
            color = colorResource(id = R.color.a)
        ) {
            // The Box centres the label within the button's fixed height and minimum width.
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = btnText,
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}

private fun decoupledConstraints(
): ConstraintSet {
    return ConstraintSet {
        val ref_icon = createRefFor(LAYOUT_ID_ICON)
        val ref_dec = createRefFor(LAYOUT_ID_DEC)
        val ref_btn_text = createRefFor(LAYOUT_ID_BTN_TEXT)
        // Spread divides free vertical space equally above, between and below the three elements.
        // This needs the first element linked to the parent top and the last to the parent bottom,
        // as set below.
        createVerticalChain(
            ref_icon,
            ref_dec,
            ref_btn_text,
            chainStyle = ChainStyle.Spread
        )
        // Linking both start and end to the parent centres each element horizontally.
        constrain(ref_icon) {
            top.linkTo(anchor = parent.top)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
        constrain(ref_dec) {
            top.linkTo(ref_icon.bottom)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
        constrain(ref_btn_text) {
            top.linkTo(ref_dec.bottom)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
            bottom.linkTo(anchor = parent.bottom)
        }
    }
}

/**
 * These strings must equal the layoutId values exactly, or an element gets none of these
 * constraints.
 */
private const val LAYOUT_ID_ICON = "LAYOUT_ID_ICON"
private const val LAYOUT_ID_DEC = "LAYOUT_ID_DEC"
private const val LAYOUT_ID_BTN_TEXT = "LAYOUT_ID_BTN_TEXT"
