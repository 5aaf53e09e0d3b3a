/*
 * A home page top bar that inflates its own layout into itself, grows under the status bar when
 * immersion is on, and offers setters for avatar, nickname, dark colours, medal and message
 * badges. Child views are looked up in onFinishInflate, which the framework calls only when the
 * bar is inflated from XML, so the setters depend on that having run. Taps on the avatar area and
 * nickname are passed to the avatar's own listener, set by setAvatar. The message icon opens the
 * message list and records analytics.
 */
package com.rendavel.home.junior.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

import me.jessyan.autosize.utils.AutoSizeUtils

class NavigationBarHomepageGlobal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var imgAvatar: ImageView
    private lateinit var imgMessageTip: ImageView
    private lateinit var imgMedalPrompt: ImageView
    private lateinit var tvNickname: TextView
    private lateinit var flTopBarAward: FrameLayout
    private lateinit var ivTopBarAward: ImageView
    private lateinit var lottieTopBarAward: LottieAnimationView
    private lateinit var imgMessage: ImageView
    private lateinit var imgMedal: ImageView
    /**
     * Last mode applied; it starts false, so calling setDarkMode(false) before any switch to dark
     * returns early and leaves the layout's own colours in place.
     */
    private var darkMode: Boolean = false

    /**
     * Inflation must come first, because the padding step looks up navigation_bar_content inside
     * the inflated layout.
     */
    init {
        inflateLayout()
        applyImmersionPadding(attrs)
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_navigation_bar_homepage_global, this)
    }

    @SuppressLint("CustomViewStyleable")
    private fun applyImmersionPadding(attrs: AttributeSet?) {
        // In immersive mode the bar extends under the status bar, so grow it and pad its content down
        if (ImmersionUtil.isEnabled()) {
            val contentView = findViewById<View>(R.id.navigation_bar_content)
            val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(context)
            val contentHeight = AutoSizeUtils.dp2px(context, 54f)
            contentView.layoutParams?.let {
                // With a 72 px status bar and 54dp resolving to 162 px, the content becomes 234 px
                // tall with 72 px of top padding; if the view has no layout params yet, nothing
                // changes.
                it.height = contentHeight + statusBarHeight
                contentView.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }

    fun setDarkMode(darkMode: Boolean) {
        // Background, nickname colour and both icons are swapped together, so they always match
        // one mode.
        if (darkMode == this.darkMode) return
        this.darkMode = darkMode

        setBackgroundResource(if (darkMode) R.color.navigation_bar_dark else R.color.white)
        tvNickname.setTextColor(
            ResourcesUtils.getColor(
                context,
                if (darkMode) R.color.white else R.color.text_color_dark
            )
        )
        imgMessage.setImageDrawable(
            ResourcesUtils.getDrawable(
                context,
                if (darkMode) R.drawable.ic_message_dark else R.drawable.ic_message_light
            )
        )
        imgMedal.setImageDrawable(
            ResourcesUtils.getDrawable(
                context,
                if (darkMode) R.drawable.ic_medal_dark else R.drawable.ic_medal_light
            )
        )
    }

    /**
     * The listener set here also serves the avatar container and nickname, which forward their
     * taps through imgAvatar.performClick.
     */
    fun setAvatar(avatarUrl: String?, clickListener: OnClickListener) {
        val imgLoader = ImageLoadUtil.getImageLoader()
        imgLoader.displayCircleImage(avatarUrl, imgAvatar, R.drawable.default_avatar)
        imgAvatar.setOnClickListener(clickListener)
    }

    fun setMedalVisible(visible: Boolean) {
        // The prompt is hidden first, while the medal still has its old visibility; if the medal
        // was already hidden, that call returns early and the prompt keeps its state.
        setMedalPromptVisible(false)
        imgMedal.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setMedalPromptVisible(visible: Boolean) {
        // The prompt can change only while the medal is VISIBLE; it uses INVISIBLE rather than
        // GONE, so it keeps its space.
        if (imgMedal.visibility == View.GONE || imgMedal.visibility == View.INVISIBLE) {
            return
        }
        imgMedalPrompt.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setMessageCount(count: Int) {
        // Any positive count shows the dot, and zero or a negative count hides it; the number
        // itself is never shown.
        imgMessageTip.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        imgAvatar = findViewById(R.id.img_avatar)
        imgMessageTip = findViewById(R.id.imgMessageTip)
        imgMedalPrompt = findViewById(R.id.imgMedalPrompt)
        tvNickname = findViewById(R.id.tvNickname)
        flTopBarAward = findViewById(R.id.flTopBarAward)
        ivTopBarAward = findViewById(R.id.ivTopBarAward)
        lottieTopBarAward = findViewById(R.id.lottieTopBarAward)
        imgMessage = findViewById(R.id.img_message)
        imgMedal = findViewById(R.id.img_medal)

        // Before setAvatar runs, performClick finds no listener, so these taps are only tracked.
        findViewById<View>(R.id.avatar_container).setOnClickListener {
            imgAvatar.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvNickname.setOnClickListener {
            imgAvatar.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<View>(R.id.img_message).setOnClickListener {
            ARouter.getInstance()
                .build("/message/activity/list").navigation()

            UMAnalyticsHelper.trackEvent(
                context,
                false,
                2,
                Util.getCommonParams(),
                "1.2_Homepage_page.2_Default_area.2_A512435_ele"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setMedalClick(clickListener: OnClickListener) {
        // The medal and its prompt share one listener, so a tap on either does the same thing.
        findViewById<View>(R.id.img_medal).setOnClickListener(clickListener)
        findViewById<View>(R.id.imgMedalPrompt).setOnClickListener(clickListener)
    }

    fun setNickName(nickName: String?) {
        tvNickname.text = nickName
    }
}
