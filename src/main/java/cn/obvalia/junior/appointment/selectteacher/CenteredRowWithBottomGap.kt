/*
 * Centers a composable between the parent's start and end, 20dp below the anchor, and ties its
 * bottom 5dp above the parent's bottom, so it closes the vertical chain of the layout.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CenteredRowWithBottomGap(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(anchor.bottom, margin = 20.dp)
            bottom.linkTo(parent.bottom, margin = 5.dp)
        }
    }
}
