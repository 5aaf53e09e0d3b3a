/*
 * Splash screen for the pad route that fits the window to notched displays and keeps immersive
 * mode on, reapplying it each time the window regains focus. When the launching intent only
 * brought an existing task to the front, initData returns the result of readingLoginCallBack
 * instead of true. After the base class sets up its views, two spacers in the splash binding get
 * heights converted from dp to pixels, which needs mBindingView to be an
 * ActivityJuniorSplashBinding.
 */
package com.obvalia.padmain

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.main.SplashBaseActivity
import cn.obvalia.main.databinding.ActivityJuniorSplashBinding
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

@Route(path = "/padmain/junior/splash/pad")
class JuniorSplashPadActivity : SplashBaseActivity() {

    override fun getBaseSizeInDP(): Float {
        return 768f
    }

    override fun checkIsBaseOnWidth(): Boolean {
        return false
    }

    override fun initData(): Boolean {
        DeviceUtils.adaptNotchScreen(this)
        ImmersionUtil.setImmersive(this)
        // The activity was brought to the front of an already running task
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            return readingLoginCallBack()
        }
        return true
    }

    override fun initViews() {
        super.initViews()
        (this.mBindingView as ActivityJuniorSplashBinding).space.layoutParams.height =
            AndroidPlatformUtil.dpToPx(150f, this)
        (this.mBindingView as ActivityJuniorSplashBinding).space1.layoutParams.height =
            AndroidPlatformUtil.dpToPx(55f, this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ImmersionUtil.setImmersive(this)
        }
    }
}
