package com.obvalia.compose.theme

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Indication that adds no press or focus feedback.
 */
object NoIndication : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        // One shared stateless instance serves every interaction source.
        return NoIndicationInstance
    }

    private object NoIndicationInstance : IndicationInstance {

        override fun ContentDrawScope.drawIndication() {
            // Only the content is drawn, with no overlay.
            drawContent()
        }
    }
}
