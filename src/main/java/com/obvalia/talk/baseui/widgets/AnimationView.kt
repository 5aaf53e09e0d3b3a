/*
 * Wraps a Lottie animation view in a frame and configures it entirely from XML attributes.
 * Construction reads the attributes first and then builds the single full-size child from them, so
 * initView depends on the fields that readAttributes fills. Playback starts through playDelayed,
 * which posts the start 50 ms later, either from autoPlay during construction or after
 * setAnimRawRes swaps the animation.
 */
package com.obvalia.talk.baseui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.obvalia.talk.baseui.R

class AnimationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private var animationView: LottieAnimationView? = null

    private var animResId = 0
    private var autoPlay = false
    private var loop = false
    private var repeatCount = -1
    private var repeatMode = -1

    init {
        readAttributes(attrs)
        initView(context)
    }

    /**
     * Needs both an attribute set and a non-zero anim_rawRes; if either is missing it throws
     * IllegalArgumentException, so this view can only be inflated from layout XML that sets that
     * attribute. Missing optional attributes fall back to false or -1.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            throw IllegalArgumentException("anim_rawRes must be assignment")
        }
        context.obtainStyledAttributes(attrs, R.styleable.AnimationView).apply {
            animResId = getResourceId(R.styleable.AnimationView_anim_rawRes, 0)
            if (animResId == 0) {
                throw IllegalArgumentException("anim_rawRes must be assignment")
            }

            autoPlay = getBoolean(R.styleable.AnimationView_anim_autoPlay, false)
            loop = getBoolean(R.styleable.AnimationView_anim_loop, false)
            repeatCount = getInt(R.styleable.AnimationView_anim_repeatCount, -1)
            repeatMode = getInt(R.styleable.AnimationView_anim_repeatMode, -1)

            recycle()
        }
    }

    private fun initView(context: Context) {
        removeAllViews()
        animationView = LottieAnimationView(context)
        animationView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        animationView?.setAnimation(animResId)

        if (loop) {
            animationView?.repeatCount = ValueAnimator.INFINITE
        }

        // This block runs after the loop branch, so the repeatCount attribute replaces the
        // INFINITE set there; its default of -1 equals ValueAnimator.INFINITE. The repeatMode
        // attribute maps 1 to RESTART, 2 to REVERSE, and any other value, including the default
        // -1, to ValueAnimator.INFINITE.
        animationView?.apply {
            this.repeatCount = this@AnimationView.repeatCount
            this.repeatMode = when (this@AnimationView.repeatMode) {
                1 -> ValueAnimator.RESTART
                2 -> ValueAnimator.REVERSE
                else -> ValueAnimator.INFINITE
            }
        }

        if (autoPlay) {
            // playDelayed only posts the start, so the play runs after addView below has attached
            // the child.
            playDelayed()
        }

        addView(animationView)
    }

    private fun startAnimation(view: AnimationView) {
        view.animationView?.playAnimation()
    }

    @SuppressWarnings("unused")
    fun setAnimRawRes(@RawRes resId: Int) {
        if (animResId == 0) {
            return
        }

        // Cancels the running animation before loading resId, then always replays after the delay,
        // whether or not anim_autoPlay was set.
        animationView?.cancelAnimation()
        animationView?.setAnimation(resId)

        playDelayed()
    }

    fun playDelayed() {
        postDelayed({
            startAnimation(this)
        }, 50)
    }

    /**
     * cancelAnimation does not remove a start already posted by playDelayed, so a stop within 50
     * ms of that call is still followed by a play.
     */
    fun stopAnimation() {
        animationView?.cancelAnimation()
    }
}
