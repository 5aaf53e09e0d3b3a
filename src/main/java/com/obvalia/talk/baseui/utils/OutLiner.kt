/*
 * Installs a CommonViewOutlineProvider on a view with clipping turned on, and lets callers chain
 * mode, corner radius and elevation, with sizes given in dp.
 */
package com.obvalia.talk.baseui.utils

import android.view.View
import me.jessyan.autosize.utils.AutoSizeUtils

class OutLiner(private val view: View){
    private var provider: CommonViewOutlineProvider? = null

    init {
        // Starts in defaultMode, which is the hidden mode, so until setMode is called the view
        // clips to its plain rectangle.
        provider = createProvider()
        view.outlineProvider = provider
        view.clipToOutline = true
    }

    fun createProvider(): CommonViewOutlineProvider? {
        val provider = CommonViewOutlineProvider()
        provider.setMode(CommonViewOutlineProvider.defaultMode)
        return provider
    }

    fun setMode(mode: Int): OutLiner{
        provider?.setMode(mode)
        return this
    }

    fun setRadius(radius: Float): OutLiner{
        provider?.setRadius(AutoSizeUtils.dp2px(view.context, radius) * 1f)
        return this
    }

    fun setElevation(elevation: Float): OutLiner{
        view.elevation = AutoSizeUtils.dp2px(view.context, elevation) * 1f
        return this
    }
}
