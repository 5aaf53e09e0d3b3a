/*
 * Holds two constraint blocks. invoke places an element 15dp from the parent's start and 76dp
 * below its top.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TitleConstraints : (ConstrainScope) -> Unit {
    override fun invoke(invoke: ConstrainScope) {
        invoke.start.linkTo(invoke.parent.start, margin = 15.dp)
        invoke.top.linkTo(invoke.parent.top, margin = 76.dp)
    }

    /**
     * Links start, end and top to the parent, which centres the element horizontally at the top
     * edge.
     */
    val centered: ConstrainScope.() -> Unit = {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
    }
}
