/*
 * Pins an element to the parent's top-start corner with a 20 dp inset on both edges, and keeps no
 * state of its own.
 */
package com.rendavel.my

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object StartConstraints : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) { constrainAs.constrainStart() }
    fun ConstrainScope.constrainStart() {
        start.linkTo(parent.start, margin = 20.dp)
        top.linkTo(parent.top, margin = 20.dp)
    }
}
