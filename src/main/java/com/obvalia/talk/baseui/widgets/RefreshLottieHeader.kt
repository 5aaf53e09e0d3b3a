package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.obvalia.talk.baseui.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * The app's pull-to-refresh header and load-more footer: a 60dp strip with the loading animation
 * (raw resource baseui_refresh_loading) looping in its centre while the strip is attached.
 */
class RefreshLottieHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), RefreshHeader, RefreshFooter {

    private val animationView = LottieAnimationView(context)

    init {
        val density = resources.displayMetrics.density
        minimumHeight = (60 * density).toInt()
        animationView.setAnimation(R.raw.baseui_refresh_loading)
        animationView.repeatCount = LottieDrawable.INFINITE
        val size = (40 * density).toInt()
        addView(animationView, LayoutParams(size, size, Gravity.CENTER))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationView.playAnimation()
    }

    override fun onDetachedFromWindow() {
        animationView.cancelAnimation()
        super.onDetachedFromWindow()
    }
}
