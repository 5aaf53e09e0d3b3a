/*
 * Builds constraints that center a composable horizontally, start it directly below the reference,
 * and keep its bottom 28 dp above the parent's bottom.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun ConstraintWithRef(reference: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(reference.bottom)
        bottom.linkTo(parent.bottom, margin = 28.dp)
    }
