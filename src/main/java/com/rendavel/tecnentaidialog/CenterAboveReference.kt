/*
 * Constraint block that centers a composable horizontally in its parent and keeps its bottom 20 dp
 * above the top of the given reference.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenterAboveReference(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // The reference must be created in the same ConstraintLayout, because this links to its
        // top anchor.
        bottom.linkTo(reference.top, margin = 20.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
