/*
 * A ConstraintLayout that inflates a data-bound star-coin panel, fills it from a shop list, a coin
 * count and an icon, and then plays a sound and a set of entry animations. bindShopMall is the
 * entry point: it binds the data, loads three goods images, picks a jar image from the count
 * range, and calls playCoinAnimation. playCoinAnimation starts a circular reveal on the coin icon,
 * delayed scale and fade animators for three goods rows, and a scale bounce on the shop button.
 * Each click handler logs an analytics event, then either routes through RouterConstants or hands
 * off to an OnRegisterListener if one has been set.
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
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.bean.ShopMallBean
import com.obvalia.junior.starcoin.databinding.ViewStarCoinBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import cn.cydevex.util.PlaySoundUtil

/**
 * 星星币 页面展示
 */
class StarCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * When a listener is set, these callbacks take the place of the view's own RouterConstants
     * navigation for task, shop and record clicks.
     */
    interface OnRegisterListener {
        fun onTaskClick(route: String)
        fun onShopClick(view: View?)
        fun onRecordClick(view: View?)
    }

    /**
     * onViewRemoved checks this and cancels it if it is running.
     */
    private var coinAnimator: ValueAnimator? = null

    /**
     * Every access goes through a safe call, so any use before inflation does nothing.
     */
    private var binding: ViewStarCoinBinding? = null
    /**
     * While this is null, click handlers navigate themselves by casting context to Activity.
     */
    private var registerListener: OnRegisterListener? = null

    init {
        // init runs inside the constructor, so the binding exists before onFinishInflate attaches
        // the click listeners.
        initView(context)
    }

    private fun initView(context: Context) {
        // With attachToRoot set to true, the inflated layout is added as a child of this view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.junior_star_coin_view_star_coin,
            this,
            true
        )
    }

    /** === 主动画入口 ==== */
    private fun playCoinAnimation() {
        // The sound plays on each call, so every bindShopMall call plays it again.
        PlaySoundUtil.play(context, R.raw.star_coin_sound)

        // === 揭开动画 ===
        binding?.ivCoin?.post { revealCircle() }

        // === 延迟控制交错出现动画 ===
        startStaggeredAnimations()

        // The values climb to 1.1 and settle back at 1.0, which gives an overshoot; the 8 values
        // split the run into 7 equal segments of progress.
        val coinScaleAnimator =
            ValueAnimator.ofFloat(
                0f, 0.2f, 0.4f, 0.6f, 0.8f,
                1f, 1.1f, 1.0f
            )
        coinScaleAnimator.duration = 600
        coinScaleAnimator.repeatCount = 0
        coinScaleAnimator.addUpdateListener { animation ->
            binding?.btnGoShop?.scaleX = animation.animatedValue as Float
            binding?.btnGoShop?.scaleY = animation.animatedValue as Float
        }
        coinScaleAnimator.start()
    }

    /** 揭开动画 */
    private fun revealCircle() {
        if (context == null) return

        // Full width and height are stored here and halved at the call, so the reveal grows from
        // the icon's center.
        val centerX = binding?.ivCoin?.width ?: 0
        val centerY = binding?.ivCoin?.height ?: 0
        // For a 200px-wide icon, the reveal grows from (100,100) with a radius going from 0 to
        // 200, which covers the corners at about 141px.
        val radius = (binding?.ivCoin?.width ?: 0) * 1.0f

        val anim = ViewAnimationUtils.createCircularReveal(
            binding?.ivCoin,
            centerX / 2,
            centerY / 2,
            0f,
            radius
        )
        anim.duration = 888
        anim.interpolator = LinearInterpolator()
        anim.start()
    }

    /** === 控制所有大组件的交错动画 === */
    private fun startStaggeredAnimations() {

        // The sums below start the goods images at 300, 400 and 500 ms and the info blocks at 600,
        // 700 and 800 ms.
        val delay100 = 100L
        val delay200 = 200L
        val delay300 = 300L
        val delay400 = 400L
        val delay500 = 500L

        val goods1ImageAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                // Visibility turns on only when the animator starts, that is after its startDelay,
                // not when it is created.
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivGoodsBg1?.visibility = VISIBLE
                    binding?.ivGoods1?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                // The image and its background share one value, so they scale together from 0 to
                // 1.
                binding?.ivGoodsBg1?.scaleX = it.animatedValue as Float
                binding?.ivGoodsBg1?.scaleY = it.animatedValue as Float
                binding?.ivGoods1?.scaleX = it.animatedValue as Float
                binding?.ivGoods1?.scaleY = it.animatedValue as Float
            }
            anim.start()

        }

        // The row 1 info fade runs from 600 to 1100 ms, which overlaps the row 1 image scale
        // running from 300 to 800 ms.
        val goods1InfoAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300 + delay300
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.goodsInfo1?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                binding?.goodsInfo1?.alpha = it.animatedValue as Float
            }
            anim.start()

        }

        // Row 2's image starts at 400 ms, 100 ms after row 1's.
        val goods2ImageAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300 + delay100
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivGoodsBg2?.visibility = VISIBLE
                    binding?.ivGoods2?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                binding?.ivGoodsBg2?.scaleX = it.animatedValue as Float
                binding?.ivGoodsBg2?.scaleY = it.animatedValue as Float
                binding?.ivGoods2?.scaleX = it.animatedValue as Float
                binding?.ivGoods2?.scaleY = it.animatedValue as Float
            }
            anim.start()

        }

        // Row 2's info fades in starting at 700 ms.
        val goods2InfoAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300 + delay400
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.goodsInfo2?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                binding?.goodsInfo2?.alpha = it.animatedValue as Float
            }
            anim.start()

        }

        // Row 3's image starts at 500 ms.
        val goods3ImageAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300 + delay200
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivGoodsBg3?.visibility = VISIBLE
                    binding?.ivGoods3?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                binding?.ivGoodsBg3?.scaleX = it.animatedValue as Float
                binding?.ivGoodsBg3?.scaleY = it.animatedValue as Float
                binding?.ivGoods3?.scaleX = it.animatedValue as Float
                binding?.ivGoods3?.scaleY = it.animatedValue as Float
            }
            anim.start()

        }

        // Row 3's info starts at 800 ms, so the last animation ends at 1300 ms.
        val goods3InfoAnim = { view: View ->
            val anim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
            anim.duration = 500
            anim.startDelay = delay300 + delay500
            anim.repeatCount = 0
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.goodsInfo3?.visibility = VISIBLE
                }
            })
            anim.addUpdateListener {
                binding?.goodsInfo3?.alpha = it.animatedValue as Float
            }
            anim.start()

        }

        // The call order does not affect timing, because each animator carries its own delay.
        goods1ImageAnim.invoke(this)
        goods1InfoAnim.invoke(this)
        goods2ImageAnim.invoke(this)
        goods2InfoAnim.invoke(this)
        goods3ImageAnim.invoke(this)
        goods3InfoAnim.invoke(this)
    }

    /** === 数据绑定 + 回调 === */
    fun bindShopMall(list: List<ShopMallBean>?, starCount: Int, coinIconRes: Int?) {
        binding?.setShopList(list)
        // The view passes itself to the layout as a binding variable.
        binding?.setStarCoinView(this)

        // A null list skips all three loads, but a non-null list needs at least three items, or
        // get throws IndexOutOfBoundsException.
        ImageLoaderImpl.getInstance().displayImage(list?.get(0)?.pic, binding?.ivGoods1)
        ImageLoaderImpl.getInstance().displayImage(list?.get(1)?.pic, binding?.ivGoods2)
        ImageLoaderImpl.getInstance().displayImage(list?.get(2)?.pic, binding?.ivGoods3)
        // A null coinIconRes becomes 0, which leaves the coin image with no drawable.
        binding?.ivCoin?.setImageResource(coinIconRes ?: 0)
        binding?.tvCoinCount?.text = starCount.toString()
        // Jar image depends on the coin count range
        when (starCount) {
            // For example, 7500 selects level 2 and 20001 selects level 4; negative counts also
            // fall to else and show level 4.
            0 -> binding?.ivCoinLevel?.setImageResource(0)
            in 1..5000 -> binding?.ivCoinLevel?.setImageResource(R.mipmap.star_coin_jar_level_1)
            in 5001..10000 -> binding?.ivCoinLevel?.setImageResource(R.mipmap.star_coin_jar_level_2)
            in 10001..20000 -> binding?.ivCoinLevel?.setImageResource(R.mipmap.star_coin_jar_level_3)
            else -> binding?.ivCoinLevel?.setImageResource(R.mipmap.star_coin_jar_level_4)
        }

        // This runs last, so the animations start on views that already hold their data.
        playCoinAnimation()
    }

    /**
     * 打开任务
     * @param index 任务索引 ： 0、1、2
     * @param route 任务路由
     */
    fun openTask(index: Int, route: String?) {

        // Any index other than 0 or 1, including a negative one, logs the third event.
        val mob = when (index) {
            0 -> {
                "starpot_gotask_one"
            }

            1 -> {
                "starpot_gotask_two"
            }

            else -> {
                "starpot_gotask_three"
            }
        }
        // The event is logged before routing, even when route is null.
        UMAnalyticsHelper.onEvent(context, "star_coin_jar", mob)

        if (registerListener == null) {
            // A null route navigates with an empty string, and a context that is not an Activity
            // throws ClassCastException.
            RouterConstants.navigate(context as Activity, route ?: "")
        } else {
            // When a listener is set, a null route skips the callback entirely.
            route?.let { registerListener?.onTaskClick(it) }
        }
    }

    /**
     * Calling this again replaces both click listeners instead of adding more.
     */
    fun initListener() {

        binding?.btnGoShop?.setOnClickListener {
            // The shop button opens the star shopping URL unless a listener takes the click.
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_goshop_click")
            if (registerListener == null) {
                RouterConstants.navigate(context as Activity, RendaVelAppUrlSuffix.kStarShoppingUrl.getUrl())
            } else {
                registerListener?.onShopClick(it)
            }
        }

        binding?.tvCoinCount?.setOnClickListener {
            // Tapping the coin count opens the star record URL unless a listener takes the click.
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_detail_click")
            if (registerListener == null) {
                RouterConstants.navigate(context as Activity, RendaVelAppUrlSuffix.kStarRecord.getUrl())
            } else {
                registerListener?.onRecordClick(it)
            }
        }
    }

    /**
     * The inflater calls onFinishInflate only when the view comes from XML; a view built in code
     * must call initListener itself.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initListener()
    }

    override fun onViewRemoved(child: View?) {
        // onViewRemoved fires whenever any child is removed from this layout, not only when the
        // layout is torn down.
        if (coinAnimator?.isRunning == true) {
            coinAnimator?.cancel()
        }
        super.onViewRemoved(child)
    }

    /**
     * The new listener affects only clicks and openTask calls made after it is set.
     */
    fun setOnRegisterListener(listener: OnRegisterListener) {
        this.registerListener = listener
    }
}
