/*
 * Places a composable 20dp in from the parent's start and 15dp below the anchor's bottom, a
 * tighter vertical gap than the 20dp used by the action-button blocks.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FilterItemEndAndTop(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 20.dp)
            top.linkTo(anchor.bottom, margin = 15.dp)
        }
    }
}
