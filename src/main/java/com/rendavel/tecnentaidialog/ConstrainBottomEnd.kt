/*
 * Constraint block that anchors a composable near the parent's bottom-end corner, 40 dp up from
 * the bottom and 50 dp in from the end.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomEnd : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(parent.bottom, margin = 40.dp)
        end.linkTo(parent.end, margin = 50.dp)
    }
}
