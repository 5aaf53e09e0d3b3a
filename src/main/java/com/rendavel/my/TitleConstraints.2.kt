package com.rendavel.my

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Linking both start and end to the parent centers the item horizontally, flush with the top.
 */
internal val TitleConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    top.linkTo(parent.top)
}
