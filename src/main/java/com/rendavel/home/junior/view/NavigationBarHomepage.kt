/*
 * Homepage top bar holding a message button with an unread tip, a medal button with a prompt
 * badge, and a tappable award area. The constructor inflates the layout and, when immersion is
 * enabled, grows the bar by the status bar height and pushes its content below it. onFinishInflate
 * binds the child views and makes the message button open the message list and log an analytics
 * event. The public setters use those bound fields, so they must be called after inflation
 * finishes. setTopBarAward shows the award either as a looping Lottie animation loaded from a URL
 * or as an image loaded into an ImageView.
 */
package com.rendavel.home.junior.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

import me.jessyan.autosize.utils.AutoSizeUtils

class NavigationBarHomepage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var message: ImageView
    private lateinit var medal: ImageView
    private lateinit var topBarAward: ImageView
    private lateinit var lottieTopBarAward: LottieAnimationView
    private lateinit var messageTip: ImageView
    private lateinit var medalPrompt: ImageView
    private lateinit var topBarAwardContainer: FrameLayout

    init {
        inflateLayout()
        applyImmersionPadding(attrs)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar_homepage, this)
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyImmersionPadding(attrs: AttributeSet?) {
        if (ImmersionUtil.isEnabled()) {
            val container = findViewById<View>(R.id.navigation_bar_container)
            val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(context)
            // The bar is 54dp tall plus the status bar. For example, with 54dp at 162px and a 72px
            // status bar, the height is 234 and the top padding is 72.
            val extraHeight = AutoSizeUtils.dp2px(context, 54f)
            // Both the height and the padding are applied only when the container already has
            // layout params.
            container.layoutParams?.let {
                container.layoutParams.height = extraHeight + statusBarHeight
                container.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        messageTip = findViewById(R.id.imgMessageTip)
        medalPrompt = findViewById(R.id.imgMedalPrompt)
        topBarAwardContainer = findViewById(R.id.flTopBarAward)
        topBarAward = findViewById(R.id.ivTopBarAward)
        lottieTopBarAward = findViewById(R.id.lottieTopBarAward)
        message = findViewById(R.id.img_message)
        medal = findViewById(R.id.img_medal)
        // A tap routes to "/message/activity/list" first, then records the click event.
        findViewById<View>(R.id.img_message).setOnClickListener {
            ARouter.getInstance().build("/message/activity/list").navigation()
            UMAnalyticsHelper.trackEvent(
                context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_Homepage_page.2_Default_area.2_A512435_ele"
            )
        }
    }

    /**
     * The visible flag chooses the Lottie animation (true) or a GIF/image (false). The award
     * container is shown in both cases.
     */
    fun setTopBarAward(visible: Boolean, url: String, onClickListener: OnClickListener) {
        if (visible) {
            topBarAward.visibility = View.GONE
            lottieTopBarAward.visibility = View.VISIBLE
            // The composition loads asynchronously; once it arrives, the listener sets it, makes
            // it loop forever and starts playback.
            LottieCompositionFactory.fromUrl(context, url).addListener(LottieListener<LottieComposition> {
                lottieTopBarAward.setComposition(it)
                lottieTopBarAward.repeatCount = LottieDrawable.INFINITE
                lottieTopBarAward.playAnimation()
            })
        } else {
            topBarAward.visibility = View.VISIBLE
            lottieTopBarAward.visibility = View.GONE
            ImageLoadUtil.imageLoader().diplayGifImage(url, topBarAward)
        }
        topBarAwardContainer.visibility = View.VISIBLE
        // Replaces any listener set by an earlier call.
        topBarAwardContainer.setOnClickListener(onClickListener)
    }

    /**
     * Toggles only the container; the inner image and animation keep their last state.
     */
    fun setTopBarAwardVisible(visible: Boolean) {
        topBarAwardContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMedalPromptVisible(show: Boolean) {
        // The prompt changes only while the medal is VISIBLE; if the medal is hidden, the prompt
        // keeps whatever state it had.
        if (medal.visibility != View.GONE && medal.visibility != View.INVISIBLE) {
            medalPrompt.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setMessageTipCount(count: Int) {
        // Zero or negative counts hide the tip; the count itself is never displayed.
        messageTip.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setMedalClick(listener: OnClickListener) {
        // The same listener goes on both the medal and its prompt, so tapping either one does the
        // same thing.
        findViewById<View>(R.id.img_medal).setOnClickListener(listener)
        findViewById<View>(R.id.imgMedalPrompt).setOnClickListener(listener)
    }
}
