/*
 * Shows an advertisement inside a frame, either as a Lottie animation or as a GIF loaded into an
 * ImageView, with an optional click listener and optional dragging. When dragging is on,
 * ViewMoveUtil moves the view through its right and bottom margins, and when a drag ends
 * adjustMargins clamps the bottom margin and snaps the button to one side. For Lottie content this
 * view is itself the animator listener and forwards start, repeat, end and cancel as
 * LottieAnimationStatus values to its registered listeners, leaving out those marked skipped.
 * Detaching from the window unregisters it from its Lottie children.
 */
package com.obvalia.talk.baseui.widgets

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.ext.playLottie
import com.obvalia.talk.baseui.utils.ViewMoveUtil
import com.obvalia.utils.AndroidPlatformUtil

class CommonAdFloatingButton: FrameLayout, Animator.AnimatorListener {

    // Keeps the button inside the allowed vertical range and snaps it to the nearer horizontal edge.
    private fun adjustMargins(
        x: Int,
        y: Int
    ) {
        (layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            // The cast throws if the params are not MarginLayoutParams, and null params skip all
            // adjustment. A y between minBottom and maxBottom leaves the bottom margin that
            // ViewMoveUtil already set.
            val minBottom = ResourcesUtils.getDimension(context, R.dimen.baseui_ad_button_min_bottom).toInt()
            val maxBottom = AndroidPlatformUtil.getScreenHeight(context) -
                    ResourcesUtils.getDimension(context, R.dimen.baseui_ad_button_max_bottom_inset).toInt()
            if (y > maxBottom) {
                bottomMargin = maxBottom
            } else if (y < minBottom) {
                bottomMargin = minBottom
            }

            val marginX = ResourcesUtils.getDimension(context, R.dimen.baseui_ad_button_margin).toInt()
            // x is the right margin, so a value past half the screen width means the button sits
            // on the left half and is snapped to the left edge. Example: with screen width 1080,
            // button width 200 and marginX 30, x 700 gives 1080 - 200 - 30 = 850, while x 300
            // gives 30.
            rightMargin = if (x > AndroidPlatformUtil.getScreenWidth(context) / 2) {
                AndroidPlatformUtil.getScreenWidth(context) - this@CommonAdFloatingButton.width - marginX
            } else {
                marginX
            }

            // Reassigning layoutParams requests a new layout so the adjusted margins take effect.
            this@CommonAdFloatingButton.layoutParams = this
        }
    }

    /**
     * Status callbacks reach listeners in the order they were registered.
     */
    private val listeners = arrayListOf<LottieAnimationStatusListener?>()

    /**
     * Entries here stay registered but receive no status callbacks; nothing in this class removes
     * them.
     */
    private val skippedListeners = arrayListOf<LottieAnimationStatusListener?>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Null is ignored, and a listener equal to one already registered is not added twice.
     */
    fun addAnimationListener(listener: LottieAnimationStatusListener?) {
        if (null == listener) {
            return
        }

        listeners.firstOrNull {
            it == listener
        } ?: listeners.add(listener)
    }

    /**
     * Marks a listener only if it is registered at the time of the call; a listener added
     * afterwards is not affected by an earlier call.
     */
    @SuppressWarnings("unused")
    fun skipListener(listener: LottieAnimationStatusListener?) {
        if (null == listener) {
            return
        }

        listeners.forEach {
            if (it == listener) {
                skippedListeners.add(it)
            }
        }
    }

    /**
     * Shortcut for setAdContent that loops a Lottie ad forever.
     */
    fun setAd(
        isLottie: Boolean,
        adUrl: String,
        listener: OnClickListener?,
        isDraggable: Boolean = true
    ) {
        setAdContent(isLottie, adUrl, listener, isDraggable, LottieDrawable.INFINITE)
    }

    fun setAdContent(
            isLottie: Boolean,
            adUrl: String,
            listener: OnClickListener?,
            isDraggable: Boolean,
            repeatCount: Int) {
        // Only the Lottie branch registers this view as animator listener, so GIF content never
        // triggers status callbacks. Each call adds a new child without removing earlier ones, so
        // a second call stacks a second ad view.
        val adResourceView = if (isLottie) {
            LottieAnimationView(context).apply {
                addAnimatorListener(this@CommonAdFloatingButton)
                setRepeatCount(repeatCount)
                playLottie(this, adUrl)
            }
        } else {
            ImageView(context).apply {
                ImageLoaderImpl.getInstance().diplayGifImage(adUrl, this)
            }
        }

        if (isDraggable) {
            ViewMoveUtil.Builder(this)
                    .setMarginDirection("RightBottom")
                    .setOnMarginChangeListener(object : ViewMoveUtil.OnMarginChangeListener {
                        override fun onMarginChanged(
                                marginLeft: Int,
                                marginTop: Int,
                                marginRight: Int,
                                marginBottom: Int
                        ) {
                        }

                        override fun onMarginChangeEnded(
                                marginLeft: Int,
                                marginTop: Int,
                                marginRight: Int,
                                marginBottom: Int
                        ) {
                            // The right and bottom margins are passed as x and y; the left and top
                            // values are not used.
                            adjustMargins(
                                    marginRight,
                                    marginBottom
                            )
                        }
                    }).attach()
        }

        // A null listener leaves any click listener set earlier in place.
        if (null != listener) {
            setOnClickListener(listener)
        }

        addView(adResourceView)
    }

    /**
     * return@forEach moves on to the next listener rather than leaving the method; the other three
     * callbacks follow the same pattern.
     */
    override fun onAnimationRepeat(animation: Animator) {
        listeners.forEach {
            if (skippedListeners.contains(it)) {
                return@forEach
            }

            it?.onStatusChanged(LottieAnimationStatus.REPEAT)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        listeners.forEach {
            if (skippedListeners.contains(it)) {
                return@forEach
            }

            it?.onStatusChanged(LottieAnimationStatus.END)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        listeners.forEach {
            if (skippedListeners.contains(it)) {
                return@forEach
            }

            it?.onStatusChanged(LottieAnimationStatus.CANCEL)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        listeners.forEach {
            if (skippedListeners.contains(it)) {
                return@forEach
            }

            it?.onStatusChanged(LottieAnimationStatus.START)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only direct LottieAnimationView children are unregistered; the GIF ImageView never had
        // this listener.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            (child as? LottieAnimationView)?.removeAnimatorListener(this)
        }
    }
}
