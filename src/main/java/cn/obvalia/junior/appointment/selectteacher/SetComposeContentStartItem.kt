/*
 * Supplies a ConstraintLayout constraint block as a function object: invoking it pins the
 * composable's start 20dp from the parent's start and its top 15dp below the reference's bottom.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SetComposeContentStartItem(
    val reference : ConstrainedLayoutReference
): ( ConstrainScope) -> Unit {

    private fun constrainStartItem(
        constrainScope: ConstrainScope
    ) {
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 20.dp)
        constrainScope.top.linkTo(reference.bottom, margin = 15.dp)
    }
    override fun invoke(scope: ConstrainScope) {
        constrainStartItem(scope)
    }

}
