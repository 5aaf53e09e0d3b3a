/*
 * Semantics block that sets the given Measurer as designInfoProvider, so ConstraintLayout design
 * information is reachable through the semantics tree.
 */
package com.rendavel.my

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class MeasurerSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer

    }
}
