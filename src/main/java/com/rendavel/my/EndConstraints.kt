/*
 * Constraint block that pins an element 54dp below the parent's top and 15dp in from the parent's
 * end.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(invoke: ConstrainScope) {
        invoke.top.linkTo(invoke.parent.top, margin = 54.dp)
        invoke.end.linkTo(invoke.parent.end, margin = 15.dp)
    }
}
