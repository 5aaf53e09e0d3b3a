/*
 * Supplies a ConstraintLayout constraint block as a function object: invoking it pins the
 * composable's start 20dp from the parent's start and its top 20dp below the reference's bottom.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SetComposeContentLabel(
    val reference : ConstrainedLayoutReference
): ( ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainLabel(scope)
    }

    private fun constrainLabel(
        constrainScope: ConstrainScope
    ) {
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 20.dp)
        constrainScope.top.linkTo(reference.bottom, margin = 20.dp)
    }
}
