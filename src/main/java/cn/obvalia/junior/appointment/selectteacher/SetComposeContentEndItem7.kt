package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint block placing the item 20dp from the parent's end and 15dp below the given reference.
 */
private class SetComposeContentEndItem7(
    val reference : ConstrainedLayoutReference
): ( ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        constrainEndItem(p1)
    }

    private fun constrainEndItem(
        constrainScope: ConstrainScope
    ) {
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 20.dp)
        constrainScope.top.linkTo(reference.bottom, margin = 15.dp)
    }
}
