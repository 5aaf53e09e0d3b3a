/*
 * Supplies ConstraintLayout constraints as a ConstrainScope function: the element spans the
 * parent's width and sits below the given reference.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AnchorConstraints(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = constrainAs.constrainAnchors()

    fun ConstrainScope.constrainAnchors() {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(reference.bottom)
        // Leaves a 28 dp gap above the parent's bottom edge.
        bottom.linkTo(parent.bottom, margin = 28.dp)
    }
}
