/*
 * Provides an indication that draws nothing for presses or focus. applyNoIndicationTheme installs
 * it as LocalIndication to remove click feedback.
 */
package com.obvalia.compose.theme

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode

object NoIndication : IndicationNodeFactory {

    // A bare node: it draws nothing over the content.
    override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}

    /**
     * Only this single object is ever used, so a constant hash and identity equality are enough
     * when Compose compares indications.
     */
    override fun hashCode(): Int = -1

    override fun equals(other: Any?): Boolean = other === this
}
