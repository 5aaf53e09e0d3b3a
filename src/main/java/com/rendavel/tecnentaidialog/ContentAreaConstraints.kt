/*
 * Fits an element horizontally between topRef's end and bottomRef's start and centres it
 * vertically on bottomRef.
 */
package com.rendavel.tecnentaidialog

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentAreaConstraints(private val topRef: ConstrainedLayoutReference, private val bottomRef: ConstrainedLayoutReference) {
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(topRef.end)
        scope.end.linkTo(bottomRef.start)
        scope.top.linkTo(bottomRef.top)
        scope.bottom.linkTo(bottomRef.bottom)
        // Height is a fraction of the parent, so a 1000 px tall parent gives 180 px.
        scope.height = Dimension.percent(0.18f)
    }

}
