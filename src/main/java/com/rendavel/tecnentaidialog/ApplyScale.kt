/*
 * Reusable graphics-layer block that enlarges content to 1.1 times its size on both axes.
 */
package com.rendavel.tecnentaidialog

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object ApplyScale : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) = with(graphicsLayer) {
        scaleX = 1.1f
        scaleY = 1.1f
    }
}
