/*
 * Constraint block that links an element's top and bottom to the reference, which centres it
 * vertically beside that element, and starts it 15dp after the reference's end.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReferenceConstraints(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(invoke: ConstrainScope) {
        invoke.top.linkTo(reference.top)
        invoke.bottom.linkTo(reference.bottom)
        invoke.start.linkTo(reference.end, margin = 15.dp)
    }
}
