/*
 * Adapts a ConstraintLayout Measurer into a semantics block: each invocation passes the receiver
 * and the captured measurer to ToolingUtilsKt.a, and the function keeps no state of its own.
 */
package cn.obvalia.junior.appointment.selectteacher

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

class SemanticsLambda(
    private val measurer: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(semantics, measurer)
    }
}
