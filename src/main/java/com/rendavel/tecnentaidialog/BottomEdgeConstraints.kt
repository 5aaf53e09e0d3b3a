/*
 * Anchors an element to the parent's top and spans it between the parent's start and end, leaving
 * its bottom unconstrained.
 */
package com.rendavel.tecnentaidialog

import androidx.constraintlayout.compose.ConstrainScope

object BottomEdgeConstraints {
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }
}
