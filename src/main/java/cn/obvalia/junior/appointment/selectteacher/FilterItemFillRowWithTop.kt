/*
 * Links a row to both parent edges with 20dp insets and puts its top 20dp below the anchor; with
 * both horizontal links set, it is centered between them unless its width is set to fill the
 * constraints elsewhere.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FilterItemFillRowWithTop(
    private val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 20.dp)
            end.linkTo(parent.end, margin = 20.dp)
            top.linkTo(anchor.bottom, margin = 20.dp)
        }
    }
}
