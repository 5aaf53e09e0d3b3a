/*
 * Places a composable 20dp from the parent's start and 20dp below one of two anchors.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.obvalia.baselogic.arse.InterStudentHelper

internal class TopAndStartToSelectedAnchor(
    private val selectedAnchor: ConstrainedLayoutReference,
    private val fallbackAnchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start, margin = 20.dp)
            // The anchor is picked on each invoke from InterStudentHelper.isInterStudent(): true
            // links below selectedAnchor and false below fallbackAnchor, so a change in that
            // result takes effect the next time the constraints are applied.
            top.linkTo(if (InterStudentHelper.isInterStudent()) selectedAnchor.bottom else fallbackAnchor.bottom, margin = 20.dp)
        }
    }
}
