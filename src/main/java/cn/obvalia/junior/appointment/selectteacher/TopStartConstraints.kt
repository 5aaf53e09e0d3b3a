/*
 * Stateless constraint block that ComposeContentLambda uses for the type title. It links two
 * anchors of the item to anchors taken from constrainScope.e(), with the values 20 and 24 passed
 * through Dp.i.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

internal object TopStartConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // The value 20 belongs to the VerticalAnchorable link.
        VerticalAnchorable.DefaultImpls.a(
            constrainScope.f(),
            constrainScope.e().d(),
            Dp.i(20f),
            0f,
            4,
            null
        )
        // The value 24 belongs to the HorizontalAnchorable link, and both calls pass the same
        // trailing 0f, 4 and null.
        HorizontalAnchorable.DefaultImpls.a(
            constrainScope.h(),
            constrainScope.e().e(),
            Dp.i(24f),
            0f,
            4,
            null
        )
    }
}
