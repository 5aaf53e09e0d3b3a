/*
 * Pins a composable to the parent's end edge with a 20dp inset and places its top 20dp below the
 * anchor's bottom; there is no start link, so it sits against the end edge.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ActionButtonStartAndTop(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, margin = 20.dp)
            top.linkTo(anchor.bottom, margin = 20.dp)
        }
    }
}
