/*
 * Chooses at splash start whether to resume login handling, open the pad splash route, or continue
 * the phone splash locked to portrait.
 */
package com.rendavel.main.junior

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.main.SplashBaseActivity
import com.obvalia.baselogic.utils.manage.PadManager

@SuppressLint("CustomSplashScreen")
class JuniorSplashActivity : SplashBaseActivity() {

    override fun initData(): Boolean {
        // A splash reached by bringing an existing task to front skips routing and returns
        // whatever readingLoginCallBack yields.
        return if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            readingLoginCallBack()
        } else {
            if (PadManager.instance.isPadModeEnabled()) {
                ARouter.getInstance()
                    .build("/padmain/junior/splash/pad")
                    .navigation()
                // The pad path returns false after navigating; only the phone path returns true.
                false
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                true
            }
        }
    }
}
