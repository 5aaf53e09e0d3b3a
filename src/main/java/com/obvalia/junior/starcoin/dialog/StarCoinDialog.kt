/*
 * Shows a star-coin dialog that plays a lottie scene picked from two amounts, animates a reason
 * line and a coin count, then reveals a shop button and three mall tasks, and reports how it was
 * closed. The secondary constructor takes the orientation and amounts only to cache the matching
 * lottie files, and hands the dialog back through a callback once FileCacheUtils.syncResource
 * calls back. The values actually shown come from the arguments bundle, read in onViewCreated,
 * which also starts the mall load. One chain of timed animators follows: count swap and reason
 * shrink, then reveal and button pop, then staggered task entries, then a voice clip. Every user
 * exit goes through dismissDialog, which notifies the registered listener at most once.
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
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.databinding.DialogStarCoinBinding
import com.obvalia.junior.starcoin.viewmodel.StarCoinViewModel
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.util.FileCacheUtils
import cn.cydevex.util.PlaySoundUtil
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.ext.playLottie
import com.obvalia.talk.baseui.utils.voice.VoicePlayer

/**
 * The framework recreates fragments through this no-argument constructor, so after a recreation
 * cacheLottieCallBack stays null and no caching runs.
 */
class StarCoinDialog() : DialogFragment() {

    private var binding: DialogStarCoinBinding? = null
    private var viewModel: StarCoinViewModel? = null
    /**
     * Read from the "coinamount" argument; with balance it gives diff = coinAmount - balance,
     * which picks the lottie files and is the number shown first.
     */
    private var coinAmount: Int = 0
    /**
     * Read from the "cn" argument; it appears in the reason text, and the count label shows
     * coinAmount - balance before switching to coinAmount.
     */
    private var balance: Int = 0
    private var reason: String? = null
    /**
     * Read from the "voice" argument and played after the last task label finishes; onDismiss
     * overwrites it so a later callback does not play the argument's clip.
     */
    private var voice: String? = null
    private var countAnimator: ValueAnimator? = null
    private var extraAnimator: ValueAnimator? = null
    private var dismissListener: StarCoinDialogDismissListener? = null
    /**
     * Set only by the secondary constructor; it receives this dialog once the cache sync reports
     * back.
     */
    private var cacheLottieCallBack: ((StarCoinDialog) -> Unit)? = null

    constructor(orientation: Int,
                coinAmount: Int, balance: Int,
                cacheLottieCallBack: ((StarCoinDialog) -> Unit)) : this() {
        this.cacheLottieCallBack = cacheLottieCallBack
        // The orientation is passed in because resources cannot be read before the fragment is
        // attached, and the constructor runs before that.
        loadLottieResources(orientation, coinAmount, balance)
    }

    /**
     * Must pick the same files as loadLottieResources, so that each file played here is one that
     * was cached first.
     */
    private fun updateLottieAnimations() {
        val diff = coinAmount - balance
        // Read at display time, so a rotation between caching and showing plays files for the new
        // orientation.
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The static view is hidden first and shown only by branches that pair a gear0 main
            // file with a static file.
            binding?.lottieStatic?.visibility = View.GONE
            // Branches run top to bottom, so each later test assumes the earlier ones failed.
            // Example: coinAmount 7000, balance 3000 gives diff 4000; the second test fails
            // because 7000 > 5000, and the third picks gear2. With coinAmount 4000 and balance
            // 1000, diff is 3000 and the second branch plays gear0 plus static gear1. A negative
            // diff also lands in the 5000 branches.
            when {
                diff == 0 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear1.json")
                }

                diff <= 5000 && coinAmount <= 5000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear1.json")
                }

                diff <= 5000 && coinAmount > 5000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear2.json")
                }

                diff <= 10000 && coinAmount <= 10000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear2.json")
                }

                diff <= 10000 && coinAmount > 10000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear3.json")
                }

                diff <= 20000 && coinAmount <= 20000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear3.json")
                }

                diff <= 20000 && coinAmount > 20000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear4.json")
                }

                else -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear4.json")
                }
            }
        } else {
            // Landscape mirrors the portrait tiers, using the _load main files and _land static
            // files.
            when {
                diff == 0 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear1_load.json")
                }

                diff <= 5000 && coinAmount <= 5000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear1_land.json")
                }

                diff <= 5000 && coinAmount > 5000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear2_load.json")
                }

                diff <= 10000 && coinAmount <= 10000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear2_land.json")
                }

                diff <= 10000 && coinAmount > 10000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear3_load.json")
                }

                diff <= 20000 && coinAmount <= 20000 -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear3_land.json")
                }

                diff <= 20000 && coinAmount > 20000 -> {
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear4_load.json")
                }

                else -> {
                    binding?.lottieStatic?.visibility = View.VISIBLE
                    binding?.lottieMain?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    binding?.lottieStatic?.playLottie("https://cdn.example/static/starcoin/lottie/star_join_static_gear4_land.json")
                }
            }
        }
        // The branches only load files; playback starts here for the main view, and for the static
        // view only if a branch made it visible.
        binding?.lottieMain?.playAnimation()
        if (binding?.lottieStatic?.visibility == View.VISIBLE) {
            binding?.lottieStatic?.playAnimation()
        }
    }

    /**
     * Adds the dialog in a transaction and commits it without super.show; commit throws if the
     * manager has already saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it is set here rather than in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.StarCoinDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment places the returned view into its dialog
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_star_coin, container, false)
        return binding?.root
    }

    /**
     * Tearing down the view counts as a close, unless the host has already saved its state, as on
     * a rotation. The listener is cleared after its first call, so it fires only once even when a
     * click already dismissed the dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isStateSaved) {
            dismissDialog(true)
        }
    }

    /**
     * Stops everything that would keep running after the dialog goes away: the count animator, the
     * main lottie and any playing voice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (countAnimator?.isRunning == true) {
            // Cancelling an animator also delivers onAnimationEnd, so the count animator's end
            // callback still runs here.
            countAnimator?.cancel()
        }
        if (extraAnimator?.isRunning == true) {
            extraAnimator?.cancel()
        }
        binding?.lottieMain?.cancelAnimation()
        // Overwritten so the last task label's end callback no longer has the argument's voice to
        // play.
        voice = ""
        VoicePlayer.getInstance().stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_show")
        // initViewModel must run before initViews: it fills viewModel, reason, balance and
        // coinAmount, which initViews reads straight away.
        initViewModel()
        initViews()
        bindClicks()
    }

    /**
     * Each action logs an analytics event before acting. The close icon reports closed = true; the
     * shop button and the count label open a page first and report false.
     */
    private fun bindClicks() {
        binding?.ivClose?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_close")
            dismissDialog(true)
        }
        binding?.btnGoShop?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_goshop_click")
            RouterConstants.openHttpUrl(
                context as Activity,
                RendaVelAppUrlSuffix.kStarShoppingUrl.getUrl()
            )
            dismissDialog(false)
        }
        binding?.tvCoinCount?.setOnClickListener {
            UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_detail_click")
            RouterConstants.openHttpUrl(
                context as Activity,
                RendaVelAppUrlSuffix.kStarRecord.getUrl()
            )
            dismissDialog(false)
        }
    }

    private fun initViewModel() {
        viewModel =
            RendaVelViewModel.create(
                (context as Activity).application,
                this,
                StarCoinViewModel::class.java
            )
        // Starts the mall request; its result arrives through getMallLiveData, which initViews
        // observes.
        viewModel?.loadMalls()
        // With no arguments the fields keep their defaults of 0 and null.
        arguments?.let {
            coinAmount = it.getInt("coinamount")
            balance = it.getInt("cn")
            reason = it.getString("reason")
            voice = it.getString("voice")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Each emission rebinds the list and rewires the three task containers, so every click
        // uses the latest list. Indexes 0, 1 and 2 map to task one, two and three.
        viewModel?.getMallLiveData()?.observe(viewLifecycleOwner) {
            binding?.setMallList(it)

            ImageLoaderImpl.getInstance().displayImage(it?.get(0)?.pic, binding?.ivTaskOne)
            ImageLoaderImpl.getInstance().displayImage(it?.get(1)?.pic, binding?.ivTaskTwo)
            ImageLoaderImpl.getInstance().displayImage(it?.get(2)?.pic, binding?.ivTaskThree)

            binding?.taskOneContainer?.setOnClickListener { _ ->
                UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_one")
                jumpToRoute(it?.get(0)?.route)
            }
            binding?.taskTwoContainer?.setOnClickListener { _ ->
                UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_two")
                jumpToRoute(it?.get(1)?.route)
            }
            binding?.taskThreeContainer?.setOnClickListener { _ ->
                UMAnalyticsHelper.onEvent(context, "star_coin_jar", "starpot_gotask_three")
                jumpToRoute(it?.get(2)?.route)
            }
        }

        binding?.tvReason?.text = reason + resources.getString(R.string.star_coin_earned, balance)
        // Shows coinAmount - balance first; the count animator's start callback swaps it for
        // coinAmount.
        binding?.tvCoinCount?.text = "${coinAmount - balance}"

        // Seven values over 1000 ms give six steps of about 167 ms: scale stays at 1 for the first
        // 500 ms, then falls through 0.8 and 0.5 to 0. With the 2300 ms delay, the reason text
        // holds full size until 2800 ms and is gone by 3300 ms.
        countAnimator = ValueAnimator.ofFloat(1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.5f, 0f)
        countAnimator?.duration = 1000
        countAnimator?.startDelay = 2300
        countAnimator?.repeatCount = 0
        countAnimator?.addUpdateListener { valueAnimator ->
            val scale = valueAnimator.animatedValue as Float
            binding?.tvReason?.scaleX = scale
            binding?.tvReason?.scaleY = scale
        }
        countAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Runs once the 2300 ms start delay ends, so the new total appears just as the
                // reason text begins its timeline.
                binding?.tvCoinCount?.text = "$coinAmount"
            }

            override fun onAnimationEnd(animation: Animator) {
                // Swaps the reason line for the result group before the reveal runs over it.
                binding?.tvReason?.visibility = View.GONE
                binding?.resultGroup?.visibility = View.VISIBLE
                // This also runs after a cancel from onDismiss; the reveal starts only while a
                // context exists and the activity is not finishing.
                context?.let {
                    if (!(it as Activity).isFinishing) {
                        startRevealAnimation()
                    }
                }
            }
        })
        countAnimator?.start()
        PlaySoundUtil.play(context, R.raw.star_coin_count)

        updateLottieAnimations()
    }

    /**
     * Starts three things at once: a circular reveal, the staggered task entries and a pop of the
     * shop button.
     */
    private fun startRevealAnimation() {
        if (isDetached) {
            return
        }
        PlaySoundUtil.play(context, R.raw.star_coin_reveal)
        // Posted so the reveal view has been laid out and its width and height are real, not 0.
        binding?.revealView?.post {
            // createCircularReveal throws on a view that is not attached, so the reveal is skipped
            // if the view left the window before the post ran.
            if (binding?.revealView?.isAttachedToWindow == true) {
                val width = binding?.revealView?.width ?: 0
                val height = binding?.revealView?.height ?: 0
                // The circle grows from the centre to a radius of the full width, so it covers the
                // corners of views not much taller than wide. Example: a 400×300 view has a
                // half-diagonal of 250, and the radius of 400 covers it.
                val reveal = ViewAnimationUtils.createCircularReveal(
                    binding?.revealView, width / 2, height / 2, 0f, width * 1.0f
                )
                reveal.duration = 888
                reveal.interpolator = LinearInterpolator()
                reveal.start()
            }
        }
        startCoinAnimations()
        // Eight values over 600 ms give seven steps of about 86 ms: the button grows past full
        // size to 1.1 near 514 ms, then settles back to 1.0.
        val anim = ValueAnimator.ofFloat(0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.1f,  1.0f)
        anim?.duration = 600
        anim?.repeatCount = 0
        anim?.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.btnGoShop?.scaleX = value
            binding?.btnGoShop?.scaleY = value
        }
        anim?.start()
    }

    /**
     * All six animators start at once but wait through their delays. Counted from this call, the
     * images begin at 300, 400 and 500 ms and the labels at 600, 700 and 800 ms, each running 500
     * ms. The last label ends near 1300 ms and starts the voice.
     */
    private fun startCoinAnimations() {
        val scaleDelay: Long = 300L
        val taskOneImageDelay = 0
        val taskTwoImageDelay = 100
        val taskThreeImageDelay = 200
        val taskOneLabelDelay = 300
        val taskTwoLabelDelay = 400
        val taskThreeLabelDelay = 500

        // Four values give three steps of about 167 ms each, so the scale jumps to 0.5, then 0.8,
        // then 1.
        val taskOneImageAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskOneImageAnim.duration = 500
        taskOneImageAnim.repeatCount = 0
        taskOneImageAnim.startDelay = taskOneImageDelay+scaleDelay
        // Visibility is switched on when the delay ends, so the views appear only as their scale
        // starts at 0.
        taskOneImageAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.ivTaskOneBg?.visibility = View.VISIBLE
                binding?.ivTaskOne?.visibility = View.VISIBLE
            }
        })
        taskOneImageAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.ivTaskOneBg?.scaleX = value
            binding?.ivTaskOneBg?.scaleY = value
            binding?.ivTaskOne?.scaleX = value
            binding?.ivTaskOne?.scaleY = value
        }
        taskOneImageAnim.start()

        val taskOneLabelAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskOneLabelAnim.duration = 500
        taskOneLabelAnim.repeatCount = 0
        taskOneLabelAnim.startDelay = taskOneLabelDelay+scaleDelay
        // Labels fade in through alpha rather than scale, and become visible only when their delay
        // ends.
        taskOneLabelAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.taskOneLabel?.visibility = View.VISIBLE
            }
        })
        taskOneLabelAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.taskOneLabel?.alpha = value
        }
        taskOneLabelAnim.start()

        val taskTwoImageAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskTwoImageAnim.duration = 500
        taskTwoImageAnim.repeatCount = 0
        taskTwoImageAnim.startDelay = taskTwoImageDelay+scaleDelay
        taskTwoImageAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.ivTaskTwoBg?.visibility = View.VISIBLE
                binding?.ivTaskTwo?.visibility = View.VISIBLE
            }
        })
        taskTwoImageAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.ivTaskTwoBg?.scaleX = value
            binding?.ivTaskTwoBg?.scaleY = value
            binding?.ivTaskTwo?.scaleX = value
            binding?.ivTaskTwo?.scaleY = value
        }
        taskTwoImageAnim.start()

        val taskTwoLabelAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskTwoLabelAnim.duration = 500
        taskTwoLabelAnim.repeatCount = 0
        taskTwoLabelAnim.startDelay = taskTwoLabelDelay+scaleDelay
        taskTwoLabelAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.taskTwoLabel?.visibility = View.VISIBLE
            }
        })
        taskTwoLabelAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.taskTwoLabel?.alpha = value
        }
        taskTwoLabelAnim.start()

        val taskThreeImageAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskThreeImageAnim.duration = 500
        taskThreeImageAnim.repeatCount = 0
        taskThreeImageAnim.startDelay = taskThreeImageDelay+scaleDelay
        taskThreeImageAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.ivTaskThreeBg?.visibility = View.VISIBLE
                binding?.ivTaskThree?.visibility = View.VISIBLE
            }
        })
        taskThreeImageAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.ivTaskThreeBg?.scaleX = value
            binding?.ivTaskThreeBg?.scaleY = value
            binding?.ivTaskThree?.scaleX = value
            binding?.ivTaskThree?.scaleY = value
        }
        taskThreeImageAnim.start()

        val taskThreeLabelAnim = ValueAnimator.ofFloat(0f, 0.5f, 0.8f, 1f)
        taskThreeLabelAnim.duration = 500
        taskThreeLabelAnim.repeatCount = 0
        taskThreeLabelAnim.startDelay = taskThreeLabelDelay+scaleDelay
        taskThreeLabelAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                binding?.taskThreeLabel?.visibility = View.VISIBLE
            }

            // Ending the last label plays the voice, skipped once the fragment has no context.
            override fun onAnimationEnd(animation: Animator?) {
                context?:return
                VoicePlayer.getInstance().play(context, voice ?: "")
            }
        })
        taskThreeLabelAnim.addUpdateListener {
            val value = it.animatedValue as Float
            binding?.taskThreeLabel?.alpha = value
        }
        taskThreeLabelAnim.start()
    }

    /**
     * Only one listener is kept; setting a new one replaces the old, and passing null removes it.
     */
    fun setDismissListener(listener: StarCoinDialogDismissListener?) {
        dismissListener = listener
    }

    /**
     * closed is true from the close icon and from view teardown, and false when the user leaves
     * for the shop, the record page or a task route.
     */
    private fun dismissDialog(closed: Boolean) {
        // The listener is called after dismiss() has been requested, so it runs while the dialog
        // is being removed.
        dismiss()
        dismissListener?.onDialogDismiss(closed)
        dismissListener = null
    }

    private fun jumpToRoute(route: String?) {
        // A null route is passed on as an empty string rather than skipping navigation; the dialog
        // then closes with closed = false.
        RouterConstants.navigate(context as Activity, route ?: "")
        dismissDialog(false)
    }

    // Caches the lottie files the dialog will play, then reports back through cacheLottieCallBack
    private fun loadLottieResources(orientation: Int,
                                    coinAmount: Int, balance: Int,
    ) {
        // Uses the constructor's arguments, not the fields, because the fields are filled from the
        // arguments bundle only later, in onViewCreated.
        val diff = coinAmount - balance

        // Each branch lists exactly the files the matching branch of updateLottieAnimations plays.
        // A change to one tier must be made in both places.
        val cacheList = ArrayList<String>()
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            when {
                diff == 0 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear1.json")
                }

                diff <= 5000 && coinAmount <= 5000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear1.json")
                }

                diff <= 5000 && coinAmount > 5000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear2.json")
                }

                diff <= 10000 && coinAmount <= 10000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear2.json")
                }

                diff <= 10000 && coinAmount > 10000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear3.json")
                }

                diff <= 20000 && coinAmount <= 20000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear3.json")
                }

                diff <= 20000 && coinAmount > 20000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear4.json")
                }

                else -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear4.json")
                }
            }
        } else {
            when {
                diff == 0 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear1_load.json")
                }

                diff <= 5000 && coinAmount <= 5000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear1_land.json")
                }

                diff <= 5000 && coinAmount > 5000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear2_load.json")
                }

                diff <= 10000 && coinAmount <= 10000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear2_land.json")
                }

                diff <= 10000 && coinAmount > 10000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear3_load.json")
                }

                diff <= 20000 && coinAmount <= 20000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear3_land.json")
                }

                diff <= 20000 && coinAmount > 20000 -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear4_load.json")
                }

                else -> {
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_gear0_load.json")
                    cacheList.add("https://cdn.example/static/starcoin/lottie/star_join_static_gear4_land.json")
                }
            }
        }
        // The callback hands back this dialog; no callback is made if the secondary constructor
        // was not used.
        FileCacheUtils.syncResource(cacheList) {
            cacheLottieCallBack?.invoke(this)
        }
    }

    companion object

}
