/*
 * Constraint block pinning a composable 20 dp from its parent's start and top.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal inline val ConstraintWithDp20: ConstrainScope.() -> Unit
    get() = {
        start.linkTo(parent.start, 20.dp)
        top.linkTo(parent.top, 20.dp)
    }
