/*
 * Pins an element's four edges to its parent so it stretches over the whole ConstraintLayout area.
 */
package com.rendavel.tecnentaidialog

import androidx.constraintlayout.compose.ConstrainScope

object BackgroundConstraints {
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
