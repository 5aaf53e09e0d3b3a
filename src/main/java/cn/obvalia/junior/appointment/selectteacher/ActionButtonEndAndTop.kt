/*
 * Constrains a composable to the parent's start edge and to the anchor's bottom, each with a 20dp
 * gap, when passed as a ConstraintLayout constrain block.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ActionButtonEndAndTop(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 20.dp)
            top.linkTo(anchor.bottom, margin = 20.dp)
        }
    }
}
