/*
 * Constraint block that centers a composable horizontally and pushes it below the status bar with
 * extra spacing.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.obvalia.compose.utils.statusBarHeight

internal object ConstrainTopToStatusBar : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        // statusBarHeight is used as a count of dp, so a value of 24 gives a top margin of 49 dp.
        top.linkTo(parent.top, margin = statusBarHeight.dp + 25.dp)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
