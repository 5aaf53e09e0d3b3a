/*
 * Constraint block that sets a composable on the parent's bottom edge, centered horizontally, with
 * its height set as a fraction of the parent's.
 */
package com.rendavel.tecnentaidialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ConstrainFillWidth : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // A parent 1000 px tall gives this child a height of 400 px.
        height = Dimension.percent(0.4f)
    }
}
