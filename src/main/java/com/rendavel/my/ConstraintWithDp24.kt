/*
 * Builds constraints that center a composable horizontally in its parent and place it 24 dp below
 * the given reference.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal fun ConstraintWithDp24(reference: ConstrainedLayoutReference): ConstrainScope.() -> Unit =
    {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(reference.bottom, 24.dp)
    }
