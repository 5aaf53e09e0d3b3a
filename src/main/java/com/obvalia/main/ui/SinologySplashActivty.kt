/*
 * Splash initData returns readingLoginCallBack's result when the intent carries
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT, otherwise true.
 */
package com.obvalia.main.ui

import android.content.Intent
import com.obvalia.main.SplashBaseActivity

class SinologySplashActivty : SplashBaseActivity() {

    override fun initData(): Boolean {
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            return readingLoginCallBack()
        }
        return true
    }
}
