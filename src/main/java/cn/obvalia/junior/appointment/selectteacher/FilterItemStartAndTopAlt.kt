/*
 * Applies the same end-edge 20dp and 15dp-below-anchor constraints as FilterItemStartAndTop, as a
 * separate class, so either one can be edited on its own.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FilterItemStartAndTopAlt(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, margin = 20.dp)
            top.linkTo(anchor.bottom, margin = 15.dp)
        }
    }
}
