/*
 * Supplies constraints that span the parent's width and pick the top anchor from whether the
 * poster state holds a list.
 */
package com.rendavel.my

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.obvalia.talk.baseservice.service.Poster

class ContentConstraints(
    private val state: State<ArrayList<Poster>?>,
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) { constrainAs.constrainContent() }
    fun ConstrainScope.constrainContent() {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // state.value is read on each invocation: null anchors below first with 24 dp, while any
        // non-null list, even an empty one, anchors below second with 15 dp.
        top.linkTo(if (state.value == null) first.bottom else second.bottom, margin = if (state.value == null) 24.dp else 15.dp)
    }
}
