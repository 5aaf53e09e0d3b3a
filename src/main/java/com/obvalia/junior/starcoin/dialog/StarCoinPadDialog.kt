/*
 * Shows a star-coin reward dialog. It first shows the reason for the reward and the amount gained,
 * then reveals a panel with three shop items and a shop entry, with sounds, Lottie animations and
 * a closing voice clip. onViewCreated reads the arguments, starts loading the shop items, and
 * calls bindCoinContent. There, exitAnimator shrinks the reason text and, when it ends, starts
 * playEntranceAnimation, which reveals the panel and staggers the item animations. Every close
 * path goes through dismissWithResult, which reports to the listener once. onDismiss stops the
 * running animation work and the voice.
 */
package com.obvalia.junior.starcoin.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.bean.ShopMallBean
import com.obvalia.junior.starcoin.databinding.DialogStarCoinPadBinding
import com.obvalia.junior.starcoin.viewmodel.StarCoinViewModel
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.util.FileCacheUtils
import cn.cydevex.util.PlaySoundUtil
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.ext.playLottie
import com.obvalia.talk.baseui.utils.voice.VoicePlayer

/**
 * Has two constructors. The framework uses the no-argument one to recreate the fragment, and in
 * that case cacheCallback and dismissListener stay null. The four-argument one also fetches the
 * Lottie files ahead of time.
 */
class StarCoinPadDialog() : DialogFragment() {

    /**
     * type is compared with Configuration.ORIENTATION_PORTRAIT, so callers pass an orientation
     * value; amount and base pick the tier in the same way that coinAmount and baseAmount do in
     * updateLottieAnimations.
     */
    constructor(
        type: Int,
        amount: Int,
        base: Int,
        cacheLottieCallBack: (StarCoinPadDialog) -> Unit
    ) : this() {
        // The body of a secondary constructor runs after all property initializers, so the "=
        // null" initializer of cacheCallback cannot overwrite this assignment. It is set before
        // the preload, so even an immediate completion finds it.
        cacheCallback = cacheLottieCallBack
        preloadLottieUrls(type, amount, base)
    }

    /**
     * Builds the same file list that updateLottieAnimations will play, so the branches and
     * thresholds of the two methods must change together or the dialog will play files that were
     * not cached.
     */
    private fun preloadLottieUrls(type: Int, amount: Int, base: Int) {
        val urls = ArrayList<String>()
        // Example: amount 7000 and base 3000 give diff 4000. That passes "diff <= 5000" with
        // amount above 5000, so only gear2 is queued.
        val diff = amount - base
        val isPortrait = type == Configuration.ORIENTATION_PORTRAIT
        if (isPortrait) {
            val gear1Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear1.json"
            val gear0Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear0.json"
            val staticGear1Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear1.json"
            val gear2Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear2.json"
            val staticGear2Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear2.json"
            val gear3Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear3.json"
            val staticGear3Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear3.json"
            val gear4Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear4.json"
            val staticGear4Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear4.json"
            // Branch order matters: diff 0 is checked first, then each band up to 5000, 10000 and
            // 20000. Within a band, an amount at or below the limit gives the gear0 animation plus
            // a static file, and a higher amount gives one gear file. A negative diff matches the
            // first band.
            when {
                diff == 0 -> {
                    urls.add(gear1Url)
                }
                diff <= 5000 && amount <= 5000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear1Url)
                }
                diff <= 5000 && amount > 5000 -> {
                    urls.add(gear2Url)
                }
                diff <= 10000 && amount <= 10000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear2Url)
                }
                diff <= 10000 && amount > 10000 -> {
                    urls.add(gear3Url)
                }
                diff <= 20000 && amount <= 20000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear3Url)
                }
                diff <= 20000 && amount > 20000 -> {
                    urls.add(gear4Url)
                }
                else -> {
                    urls.add(gear0Url)
                    urls.add(staticGear4Url)
                }
            }
        } else {
            val gear1Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear1_load.json"
            val gear0Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear0_load.json"
            val staticGear1Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear1_land.json"
            val gear2Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear2_load.json"
            val staticGear2Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear2_land.json"
            val gear3Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear3_load.json"
            val staticGear3Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear3_land.json"
            val gear4Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear4_load.json"
            val staticGear4Url = "https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear4_land.json"
            when {
                diff == 0 -> {
                    urls.add(gear1Url)
                }
                diff <= 5000 && amount <= 5000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear1Url)
                }
                diff <= 5000 && amount > 5000 -> {
                    urls.add(gear2Url)
                }
                diff <= 10000 && amount <= 10000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear2Url)
                }
                diff <= 10000 && amount > 10000 -> {
                    urls.add(gear3Url)
                }
                diff <= 20000 && amount <= 20000 -> {
                    urls.add(gear0Url)
                    urls.add(staticGear3Url)
                }
                diff <= 20000 && amount > 20000 -> {
                    urls.add(gear4Url)
                }
                else -> {
                    urls.add(gear0Url)
                    urls.add(staticGear4Url)
                }
            }
        }

        // Once FileCacheUtils reports that the list has been synced, the callback receives this
        // dialog, so the caller can show it only after its files are available.
        FileCacheUtils.syncResource(urls) {
            cacheCallback?.invoke(this)
        }
    }

    companion object {}

    /**
     * Called at most once with a result, because dismissWithResult clears this field after using
     * it.
     */
    private var dismissListener: StarCoinDialogDismissListener? = null
    private var binding: DialogStarCoinPadBinding? = null
    private var viewModel: StarCoinViewModel? = null
    /**
     * Total coin count read from the "coinamount" argument; it defaults to 0 when the argument is
     * absent.
     */
    private var coinAmount = 0
    /**
     * Read from the "cn" argument. It is subtracted from coinAmount to get the tier diff and the
     * first number shown, and it is formatted into the reason text.
     */
    private var baseAmount = 0
    private var reason: String? = null
    private var voiceUrl: String? = null
    /**
     * Runs the shrink of the reason text; it is kept so onDismiss can cancel it and prevent its
     * end callback from starting the entrance animation.
     */
    private var exitAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null
    /**
     * Set only by the four-argument constructor and invoked once the preloaded files are synced.
     */
    private var cacheCallback: ((StarCoinPadDialog) -> Unit)? = null

    /**
     * Uses the current screen orientation, unlike the constructor, which takes it as a parameter.
     * The tier rules match preloadLottieUrls: lottieCoinJoin always plays one file, and in the
     * gear0 tiers lottieStaticGear is shown and plays a second file.
     */
    private fun updateLottieAnimations() {

        val diff = coinAmount - baseAmount

        //== 按屏幕方向和星币数选择 lottie
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        if (isPortrait) {
            // In portrait the static layer starts hidden and is shown only by the gear0 branches.
            binding?.lottieStaticGear?.visibility = View.GONE
            if (diff == 0) {
            binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear1.json")
            } else if (diff <= 5000 && coinAmount <= 5000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear0.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear1.json")
            } else if (diff <= 5000 && coinAmount > 5000) {
            binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear2.json")
            } else if (diff <= 10000 && coinAmount <= 10000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear0.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear2.json")
            } else if (diff <= 10000 && coinAmount > 10000) {
            binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear3.json")
            } else if (diff <= 20000 && coinAmount <= 20000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear0.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear3.json")
            } else if (diff <= 20000 && coinAmount > 20000) {
            binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear4.json")
            } else {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_gear0.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/pad_star_join_static_gear4.json")
            }
        } else {
            if (diff == 0) {
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear1_load.json")
            } else if (diff <= 5000 && coinAmount <= 5000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear0_load.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear1_land.json")
            } else if (diff <= 5000 && coinAmount > 5000) {
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear2_load.json")
            } else if (diff <= 10000 && coinAmount <= 10000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear0_load.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear2_land.json")
            } else if (diff <= 10000 && coinAmount > 10000) {
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear3_load.json")
            } else if (diff <= 20000 && coinAmount <= 20000) {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear0_load.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear3_land.json")
            } else if (diff <= 20000 && coinAmount > 20000) {
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear4_load.json")
            } else {
                binding?.lottieStaticGear?.visibility = View.VISIBLE
                binding?.lottieCoinJoin?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_gear0_load.json")
                binding?.lottieStaticGear?.playLottie("https://s03.cdn.weldalor.com/static/starcoin/lottie/star_join_static_gear4_land.json")
            }
        }

    }

    /**
     * Runs from the end of exitAnimator. It starts the circular reveal, the staggered item
     * animations and the shop-button pop together.
     */
    private fun playEntranceAnimation() {
        // isDetached is true after the fragment has been detached from its host, so no sound or
        // animation starts then.
        if (isDetached) {
            return
        }

        PlaySoundUtil.play(context, R.raw.star_coin_reveal)

        // Posting waits for layout, so width and height are measured rather than 0 when the reveal
        // radius is computed.
        binding?.revealView?.post {
            context ?: return@post

            val view = binding?.revealView ?: return@post

            val w = view.width

            val h = view.height

            // Grows a circle from the view centre, radius 0 to the full width, over 888 ms with
            // linear timing. Example: a 600 x 400 view reveals from (300, 200) out to radius 600.
            ViewAnimationUtils.createCircularReveal(
                view,
                w / 2,
                h / 2,
                0f,
                (w * 1f)
            ).apply {
                duration = 888
                interpolator = LinearInterpolator()
                start()
            }
        }

        // Starts the item animations without waiting for the reveal to finish, so both run
        // together.
        startRewardAnimations()

        //== 商城入口出场缩放动画
        ValueAnimator.ofFloat(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.1f, 1.0f).apply {
            // The eight keyframes are evenly spaced over 600 ms, so the button grows to 1.1 scale
            // near the end and settles back to 1.0, giving a small overshoot.
            duration = 600
            repeatCount = 0
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding?.goShop?.scaleX = scale
                binding?.goShop?.scaleY = scale
            }
        }.start()
    }

    /**
     * Sets the first texts, starts the mall observer and exitAnimator, and plays the join sound
     * and Lottie. It must run after initViewModelAndArgs, because it reads viewModel and the
     * amounts.
     */
    @SuppressLint("SetTextI18n")
    private fun bindCoinContent() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; each new
        // list rebinds the three shop items.
        viewModel?.getMallLiveData()
            ?.observe(viewLifecycleOwner, Observer { list ->
                bindShopItems(list)
            })
        //== 星币数目
        val reasonText = reason + resources.getString(R.string.star_coin_plus_count, baseAmount)
        // The reason string comes first, followed by the formatted text built from baseAmount.
        binding?.tvReason?.text = reasonText


        // Shows the difference first; onAnimationStart of exitAnimator later replaces it with the
        // full coinAmount.
        binding?.tvCoinCount?.text = (coinAmount - baseAmount).toString()

        // Seven keyframes split 1000 ms into six equal steps. The text holds at 1.0 for the first
        // half, then shrinks through 0.8 and 0.5 to 0.
        exitAnimator = ValueAnimator.ofFloat(1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.5f, 0.0f).apply {
            duration = 1000
            // With this delay, the reason text stays at full size for at least 2300 ms plus the
            // first half of the animation before it starts to shrink.
            startDelay = 2300
            repeatCount = 0
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding?.tvReason?.scaleX = scale
                binding?.tvReason?.scaleY = scale
            }
            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator) {
                    binding?.tvCoinCount?.text = coinAmount.toString()
                }

                // Swaps the reason text for the content panel before the entrance animation
                // starts. The context cast assumes the host is an Activity, and isFinishing stops
                // the animations when the host is closing.
                override fun onAnimationEnd(animation: Animator) {
                    binding?.tvReason?.visibility = View.GONE
                    binding?.coinContent?.visibility = View.VISIBLE
                    context ?: return
                    if (!(context as Activity).isFinishing) {
                        playEntranceAnimation()
                    }
                }

            })
        }
        exitAnimator?.start()

        // The join sound and the Lottie animations start at once, while exitAnimator is still
        // waiting out its delay.
        PlaySoundUtil.play(context, R.raw.star_coin_join)
        //== lottie 播放
        updateLottieAnimations()
    }

    /**
     * Binds the list to the layout and wires the first three entries, by index 0, 1 and 2, to the
     * three item views.
     */
    private fun bindShopItems(list: List<ShopMallBean>?) {
        binding?.setList(list)

        ImageLoaderImpl.getInstance().displayImage(list?.get(0)?.pic, binding?.ivFirstPic)

        ImageLoaderImpl.getInstance().displayImage(list?.get(1)?.pic, binding?.ivSecondPic)

        ImageLoaderImpl.getInstance().displayImage(list?.get(2)?.pic, binding?.ivThirdPic)

        // Each handler reads its route from the list captured at bind time; a later list emission
        // replaces these handlers.
        binding?.firstItem?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_one")
            openRouteAndDismiss(list?.get(0)?.route)
        }

        binding?.secondItem?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_two")
            openRouteAndDismiss(list?.get(1)?.route)
        }

        binding?.thirdItem?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_three")
            openRouteAndDismiss(list?.get(2)?.route)
        }
    }

    /**
     * dismiss() only schedules the fragment removal, so the listener is told the result and
     * cleared before onDestroyView runs. The later dismissWithResult(true) there then finds no
     * listener, and a false result from a click is not overwritten.
     */
    private fun dismissWithResult(result: Boolean) {
        dismiss()
        dismissListener?.onDialogDismiss(result)
        dismissListener = null
    }

    /**
     * A null route is passed on as an empty string. Leaving through navigation reports false to
     * the listener.
     */
    private fun openRouteAndDismiss(route: String?) {
        RouterConstants.navigate(context as Activity, route ?: "")
        dismissWithResult(false)
    }

    /**
     * Adds the fragment with the given tag in its own transaction, with no back-stack entry.
     * commit() throws if the manager has already saved its state, so this must be called while the
     * host is active.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog title and applies base_dialog_style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style)
    }

    /**
     * Inflates through data binding without attaching to the container; binding stays null until
     * this runs, which is why every use goes through "?.".
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_star_coin_pad,
            container,
            false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Plain dismissal or destruction reports true, unless a click has already reported a
        // result or the host has already saved its state.
        if (!isStateSaved) {
            dismissWithResult(true)
        }
    }

    /**
     * Cancels exitAnimator so its end callback cannot start the entrance animation, and stops the
     * join Lottie and the voice player.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (exitAnimator?.isRunning == true) {
            exitAnimator?.cancel()
        }
        if (hideAnimator?.isRunning == true) {
            hideAnimator?.cancel()
        }

        binding?.lottieCoinJoin?.cancelAnimation()
        // Clearing voiceUrl means that if the last item animation ends after dismissal, it passes
        // an empty string rather than the clip.
        voiceUrl = ""
        VoicePlayer.getInstance().stop()
    }


    /**
     * Creates the view model with this fragment as owner and starts loadMalls; the result arrives
     * through getMallLiveData, which bindCoinContent observes. When arguments are missing, the
     * amounts stay 0 and the texts stay null.
     */
    private fun initViewModelAndArgs() {
        viewModel =
            RendaVelViewModel.create(
                (context as Activity).application,
                this,
                StarCoinViewModel::class.java
            )
        viewModel?.loadMalls()
        arguments?.apply {
            coinAmount = getInt("coinamount")
            baseAmount = getInt("cn")
            reason = getString("reason")
            voiceUrl = getString("voice")
        }
    }

    /**
     * Closing reports true, the same as a plain dismissal; the shop entry and the coin count each
     * open a web page and report false.
     */
    private fun bindClickListeners() {
        binding?.close?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_close")
            dismissWithResult(true)
        }
        binding?.goShop?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_goshop_click")
            RouterConstants.openHttpUrl(
                context as Activity,
                RendaVelAppUrlSuffix.kStarShoppingUrl.getUrl()
            )
            dismissWithResult(false)
        }
        binding?.tvCoinCount?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_detail_click")
            RouterConstants.openHttpUrl(
                context as Activity,
                RendaVelAppUrlSuffix.kStarRecord.getUrl()
            )
            dismissWithResult(false)
        }
    }

    /**
     * Runs the steps in a required order: arguments and view model first, then content and
     * animations, then click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_show")
        initViewModelAndArgs()
        bindCoinContent()
        bindClickListeners()
    }

    /**
     * The listener is a plain field, so it is lost if the fragment is recreated, and it is cleared
     * after its first result.
     */
    fun setDismissListener(listener: StarCoinDialogDismissListener?) {
        this.dismissListener = listener
    }

    /**
     * Runs six 500 ms animators, one icon scale-up and one text fade-in for each item. The icons
     * start at 300, 400 and 500 ms and the texts at 600, 700 and 800 ms, so the third text
     * finishes at 1300 ms and then triggers the voice clip.
     */
    private fun startRewardAnimations() {

        //== 第一项图标出现动画
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            // The keyframes 0, 0.5, 0.8 and 1.0 are evenly spaced, so the scale rises fastest at
            // first and slows near full size.
            duration = 500
            startDelay = 300
            repeatCount = 0
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivFirstIcon?.visibility = View.VISIBLE
                    binding?.ivFirstPic?.visibility = View.VISIBLE
                }
            })
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding?.ivFirstIcon?.scaleX = scale
                binding?.ivFirstIcon?.scaleY = scale
                binding?.ivFirstPic?.scaleX = scale
                binding?.ivFirstPic?.scaleY = scale
            }
        }.start()


        //== 第一项文本渐出动画
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            duration = 500
            // Starts 300 ms after the first icon, so the text fades in once the icon is already
            // growing.
            startDelay = 300 + 300L
            repeatCount = 0

            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator?) {
                    binding?.firstInfo?.visibility = View.VISIBLE
                }

            })

            addUpdateListener { animation ->
                binding?.firstInfo?.alpha = animation.animatedValue as Float
            }
        }.start()

        //== 第二项图标出现动画
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            duration = 500
            // The second icon starts 100 ms after the first one, giving a left-to-right cascade.
            startDelay = 100 + 300L
            repeatCount = 0
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivSecondIcon?.visibility = View.VISIBLE
                    binding?.ivSecondPic?.visibility = View.VISIBLE
                }
            })
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding?.ivSecondIcon?.scaleX = scale
                binding?.ivSecondIcon?.scaleY = scale
                binding?.ivSecondPic?.scaleX = scale
                binding?.ivSecondPic?.scaleY = scale
            }
        }.start()

        //== 第二项文本渐出动画
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            duration = 500
            startDelay = 400 + 300L
            repeatCount = 0

            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator?) {
                    binding?.secondInfo?.visibility = View.VISIBLE
                }

            })

            addUpdateListener { animation ->
                binding?.secondInfo?.alpha = animation.animatedValue as Float
            }
        }.start()

        //== 第三项图标出现动画
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            duration = 500
            startDelay = 200 + 300L
            repeatCount = 0
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    binding?.ivThirdIcon?.visibility = View.VISIBLE
                    binding?.ivThirdPic?.visibility = View.VISIBLE
                }
            })
            addUpdateListener { animation ->
                val scale = animation.animatedValue as Float
                binding?.ivThirdIcon?.scaleX = scale
                binding?.ivThirdIcon?.scaleY = scale
                binding?.ivThirdPic?.scaleX = scale
                binding?.ivThirdPic?.scaleY = scale
            }
        }.start()


        //== 第三项文本渐出动画，结束后播放语音
        ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1.0f).apply {
            duration = 500
            // This is the last animator to finish, at 800 + 500 = 1300 ms, which is why it is the
            // one that starts the voice.
            startDelay = 500 + 300L
            repeatCount = 0

            addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationStart(animation: Animator?) {
                    binding?.thirdInfo?.visibility = View.VISIBLE
                }

                // Skips playback once the fragment has no context; otherwise it plays voiceUrl, or
                // an empty string when that is null.
                override fun onAnimationEnd(animation: Animator?) {
                    context ?: return
                    VoicePlayer.getInstance().play(context, voiceUrl ?: "")
                }
            })

            addUpdateListener { animation ->
                binding?.thirdInfo?.alpha = animation.animatedValue as Float
            }
        }.start()
    }

}
