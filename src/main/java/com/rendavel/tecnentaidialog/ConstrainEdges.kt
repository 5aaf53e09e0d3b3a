/*
 * Constraint block that links all four edges to the parent, so the composable is centered both
 * horizontally and vertically at its own size.
 */
package com.rendavel.tecnentaidialog

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEdges : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        top.linkTo(parent.top)
    }
}
