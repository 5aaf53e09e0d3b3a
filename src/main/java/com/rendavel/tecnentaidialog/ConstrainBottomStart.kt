/*
 * Constraint block that anchors a composable near the parent's bottom-start corner, 40 dp up from
 * the bottom and 50 dp in from the start.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomStart : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(parent.bottom, margin = 40.dp)
        start.linkTo(parent.start, margin = 50.dp)
    }
}
