/*
 * A reusable semantics block: invoking it on a SemanticsPropertyReceiver sets designInfoProvider
 * to the measurer given at construction, and it keeps no other state between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.rendavel.tecnentaidialog

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

// Exposes the ConstraintLayout measurer to the layout tooling through semantics.
internal class AiConstraintSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
