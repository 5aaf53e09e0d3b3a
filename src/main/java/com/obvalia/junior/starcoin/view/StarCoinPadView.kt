/*
 * A ConstraintLayout that inflates a data-bound pad showing a star-coin count, a level badge, a
 * jar image and three shop goods, and animates them in each time data is bound. bindData fills the
 * views and calls playCoinAnimation, which plays a sound, posts a circular reveal of the jar,
 * starts six staggered animators for the goods and their info, and scales the shop entry up. Taps
 * on the shop entry and the star count, and calls to handleTaskClick, log an analytics event. Each
 * then goes to the registered OnRegisterListener, or to RouterConstants when none is set.
 * Companion helpers copy each animator frame's value into the scale or alpha of the matching
 * views.
 */
package com.obvalia.junior.starcoin.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.bean.ShopMallBean
import com.obvalia.junior.starcoin.databinding.ViewStarCoinPadBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import cn.cydevex.util.PlaySoundUtil

class StarCoinPadView : ConstraintLayout {
    /**
     * Callbacks that replace the default navigation; while no listener is registered, the shop,
     * record and task actions open their pages through RouterConstants instead.
     */
    interface OnRegisterListener {
        fun onRecordClick(recordView: View?)
        fun onShopClick(shopView: View?)
        fun onTaskRouted(route: String)
    }

    /**
     * Stays null until initBinding runs in the constructor, so every access goes through a safe
     * call.
     */
    private var binding: ViewStarCoinPadBinding? = null

    private var runningAnimator: ValueAnimator? = null

    /**
     * Null means default routing. It can only be replaced, never cleared, because the setter takes
     * a non-null listener.
     */
    private var registerListener: OnRegisterListener? = null

    /**
     * The constructor that layout inflation uses; it delegates with a default style attribute of
     * 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing attachToRoot as true adds the inflated layout as a child of this view, and the
        // binding keeps references to its views.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.view_star_coin_pad, this, true
        )
    }

    private fun playCoinAnimation() {
        PlaySoundUtil.play(context, R.raw.star_coin_sound)
        // Posting defers the reveal to a later message on the view's queue, so the jar's width and
        // height can come from a finished layout; read earlier they would be 0, and the reveal
        // radius with them.
        binding?.ivJar?.post { startCircularReveal(this) }
        startIconAnimations()

        // Eight evenly spaced keyframes over 600 ms: the shop entry grows from 0, overshoots to
        // 1.1 and settles at 1, about 86 ms per step.
        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f, 1.1f, 1f)
        animator.setDuration(600L)
        animator.setRepeatCount(0)
        animator.addUpdateListener { animation -> applyShopEntryScale(this, animation) }
        animator.start()
    }

    /**
     * The reveal is centred on the jar and ends at a radius equal to its width. For a 200 by 200
     * jar it grows from 0 to 200 around (100, 100) over 888 ms at a constant rate, which passes
     * the half-diagonal of about 141 and uncovers the corners.
     */
    private fun startCircularReveal(host: StarCoinPadView) {
        if (host.context == null) return
        // A missing binding or jar view yields 0 for both size values.
        val w: Int = host.binding?.ivJar?.width ?: 0
        val h: Int = host.binding?.ivJar?.height ?: 0
        val anim: Animator =
            ViewAnimationUtils.createCircularReveal(host.binding?.ivJar, w / 2, h / 2, 0f, w * 1f)
        anim.setDuration(888L)
        anim.setInterpolator(LinearInterpolator())
        anim.start()
    }

    // Staggered pop-in of the three goods and their info views.
    private fun startIconAnimations() {
        // Start delays derive from this base: goods one at 300 ms, two at 400, three at 500, then
        // info one at 600, two at 700 and three at 800. Each runs 500 ms, so the last finishes at
        // 1300 ms.
        val delay = 300
        // The keyframes 0, 0.5, 0.8 and 1 give a fast rise that slows near full size. The variable
        // is reassigned for each view, but every animator already started keeps running on its
        // own.
        var animator: ValueAnimator? = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500)
        animator?.setStartDelay(delay.toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            // Visibility turns on when the delayed animator actually begins, the same moment its
            // update listener starts applying scale frames.
            override fun onAnimationStart(animation: Animator) {
                binding?.ivGoodsBgFirst?.setVisibility(View.VISIBLE)
                binding?.ivGoodsFirst?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applyCoinScale(this, animation) }
        animator?.start()

        animator = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500L)
        animator?.setStartDelay((delay * 2).toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding?.goodsInfoFirst?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applyFirstInfoAlpha(this, animation) }
        animator?.start()

        animator = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500L)
        animator?.setStartDelay((delay + 100).toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding?.ivGoodsBgSecond?.setVisibility(View.VISIBLE)
                binding?.ivGoodsSecond?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applySecondGoodsScale(this, animation) }
        animator?.start()

        animator = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500L)
        animator?.setStartDelay((delay + 400).toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding?.goodsInfoSecond?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applySecondInfoAlpha(this, animation) }
        animator?.start()

        animator = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500L)
        animator?.setStartDelay((delay + 200).toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding?.ivGoodsBgThird?.setVisibility(View.VISIBLE)
                binding?.ivGoodsThird?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applyThirdGoodsScale(this, animation) }
        animator?.start()

        animator = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        animator?.setDuration(500L)
        animator?.setStartDelay((delay + 500).toLong())
        animator?.setRepeatCount(0)
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding?.goodsInfoThird?.setVisibility(View.VISIBLE)
            }
        })
        animator?.addUpdateListener { animation -> applyThirdInfoAlpha(this, animation) }
        animator?.start()
    }

    /**
     * Items 0, 1 and 2 are read with get, so a non-null list shorter than three throws
     * IndexOutOfBoundsException. A null list passes null pictures to the loader.
     */
    fun bindData(notice: List<ShopMallBean>?, starCoinCount: Int, jarResId: Int?) {
        binding?.setShopList(notice)
        binding?.setPadView(this)
        ImageLoaderImpl.getInstance().displayImage(notice?.get(0)?.pic, binding?.ivGoodsFirst)
        ImageLoaderImpl.getInstance().displayImage(notice?.get(1)?.pic, binding?.ivGoodsSecond)
        ImageLoaderImpl.getInstance().displayImage(notice?.get(2)?.pic, binding?.ivGoodsThird)
        // A null jar id becomes resource 0, which leaves the ImageView with no drawable.
        binding?.ivJar?.setImageResource(jarResId ?: 0)
        binding?.tvStarCount?.text = starCoinCount.toString()
        // Level badge by count: 0 clears it, 1–5000 shows level 1, 5001–10000 level 2, 10001–20000
        // level 3. Anything else, such as 20001 or a negative count, falls through to level 4; for
        // example, 7500 shows level 2.
        if (starCoinCount == 0) {
            binding?.ivLevel?.setImageResource(0)
        } else {
            if (starCoinCount in 1..5000) {
                binding?.ivLevel?.setImageResource(R.mipmap.star_coin_level_1)
            } else {
                if (starCoinCount in 5001..10000) {
                    binding?.ivLevel?.setImageResource(R.mipmap.star_coin_level_2)
                } else {
                    if (starCoinCount in 10001..20000) {
                        binding?.ivLevel?.setImageResource(R.mipmap.star_coin_level_3)
                    } else {
                        binding?.ivLevel?.setImageResource(R.mipmap.star_coin_level_4)
                    }
                }
            }
        }
        // The animation runs on every bind, so binding again starts a fresh set of animators.
        playCoinAnimation()
    }

    /**
     * Index 0 and 1 log their own events; any other index, negatives included, logs the third
     * event.
     */
    fun handleTaskClick(index: Int, route: String?) {
        val context = getContext()
        when (index) {
            0 -> UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_one")
            1 -> UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_two")
            else -> UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_three")
        }
        if (registerListener == null) {
            // With no listener, the route opens with an empty-string fallback, and the context
            // must be an Activity or the cast throws.
            RouterConstants.openHttpUrl(context as Activity, route ?: "")
        } else if (route != null) {
            registerListener?.onTaskRouted(route)
        }
    }

    /**
     * Each tap logs an analytics event, routes to the listener or the default page, then reports
     * the click to the Sensors tracker.
     */
    fun bindClickListeners() {
        binding?.shopEntry?.setOnClickListener { view ->
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_goshop_click")
            // Copying the mutable property into a local lets the null check smart-cast it for the
            // call below.
            val listener = registerListener
            if (listener == null) {
                RouterConstants.navigate(
                    context as Activity,
                    RendaVelAppUrlSuffix.kStarShoppingUrl.getUrl()
                )
            } else {
                listener.onShopClick(view)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding?.tvStarCount?.setOnClickListener { view ->
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_detail_click")
            val listener = registerListener
            if (listener == null) {
                RouterConstants.navigate(
                    context as Activity,
                    RendaVelAppUrlSuffix.kStarRecord.getUrl()
                )
            } else {
                listener.onRecordClick(view)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Runs after XML inflation. The binding was inflated in the constructor, so the shop entry and
     * star count views already exist when the listeners are attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        bindClickListeners()
    }

    /**
     * Called when a child is removed from this layout; a running animator is cancelled before the
     * removal proceeds.
     */
    override fun onViewRemoved(child: View?) {
        if ((runningAnimator != null) && runningAnimator!!.isRunning) {
            runningAnimator?.cancel()
        }
        super.onViewRemoved(child)
    }

    fun setOnRegisterListener(listener: OnRegisterListener) {
        registerListener = listener
    }

    /**
     * Helpers take the host explicitly and cast animatedValue to Float, which holds because every
     * animator here is built with ofFloat.
     */
    companion object {
        private fun applyShopEntryScale(host: StarCoinPadView, animation: ValueAnimator) {
            val shopEntry = host.binding?.shopEntry
            // The same value goes to X and Y, so the shop entry keeps its aspect ratio while it
            // scales.
            shopEntry?.scaleX = animation.animatedValue as Float
            host.binding?.shopEntry?.scaleY = animation.animatedValue as Float
        }

        private fun applyCoinScale(host: StarCoinPadView, animation: ValueAnimator) {
            // Background and goods image share one value, so they grow together as a unit.
            host.binding?.ivGoodsBgFirst?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsBgFirst?.scaleY = animation.animatedValue as Float
            host.binding?.ivGoodsFirst?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsFirst?.scaleY = animation.animatedValue as Float
        }

        private fun applyFirstInfoAlpha(host: StarCoinPadView, animation: ValueAnimator) {
            // The 0 to 1 keyframes fade the info view in from fully transparent.
            host.binding?.goodsInfoFirst?.alpha = animation.animatedValue as Float
        }

        private fun applySecondGoodsScale(host: StarCoinPadView, animation: ValueAnimator) {
            host.binding?.ivGoodsBgSecond?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsBgSecond?.scaleY = animation.animatedValue as Float
            host.binding?.ivGoodsSecond?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsSecond?.scaleY = animation.animatedValue as Float
        }

        private fun applySecondInfoAlpha(host: StarCoinPadView, animation: ValueAnimator) {
            host.binding?.goodsInfoSecond?.alpha = animation.animatedValue as Float
        }

        private fun applyThirdGoodsScale(host: StarCoinPadView, animation: ValueAnimator) {
            host.binding?.ivGoodsBgThird?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsBgThird?.scaleY = animation.animatedValue as Float
            host.binding?.ivGoodsThird?.scaleX = animation.animatedValue as Float
            host.binding?.ivGoodsThird?.scaleY = animation.animatedValue as Float
        }

        private fun applyThirdInfoAlpha(host: StarCoinPadView, animation: ValueAnimator) {
            host.binding?.goodsInfoThird?.alpha = animation.animatedValue as Float
        }
    }
}
