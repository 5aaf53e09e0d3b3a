/*
 * Constraint block that places a composable directly above the given reference, 45 dp in from the
 * parent's end, at a fifth of the parent's width.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainAboveReference(
    private val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        bottom.linkTo(reference.top)
        end.linkTo(parent.end, margin = 45.dp)

        // The percent is taken of the parent, so a 400 dp wide parent gives an 80 dp wide child.
        width =
            Dimension.percent(0.2f)
    }
}
