/*
 * Supplies a ConstraintLayout constraint block as a function object: invoking it pins the
 * composable's end 20dp inside the parent's end and its top 15dp below the reference's bottom.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SetComposeContentEndItem(
    val reference : ConstrainedLayoutReference
): ( ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainEndItem(scope)
    }

    private fun constrainEndItem(
        constrainScope: ConstrainScope
    ) {
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 20.dp)
        constrainScope.top.linkTo(reference.bottom, margin = 15.dp)
    }
}
