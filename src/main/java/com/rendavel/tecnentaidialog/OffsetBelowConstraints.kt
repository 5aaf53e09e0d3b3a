/*
 * Places an element 35 dp below the top of a referenced element and spans it between the parent's
 * start and end.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class OffsetBelowConstraints(private val topRef: ConstrainedLayoutReference) {
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(topRef.top, 35.dp)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }

}
