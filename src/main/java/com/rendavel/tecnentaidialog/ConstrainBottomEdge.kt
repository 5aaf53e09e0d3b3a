/*
 * Constraint block that pins only the bottom edge, 50 dp above the parent's bottom, and leaves
 * horizontal placement unset.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomEdge : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(parent.bottom, margin = 50.dp)
    }
}
