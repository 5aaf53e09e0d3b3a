package com.rendavel.main.junior

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.base.BaseAppHelper

/**
 * Leaves the guide once it has been marked as shown: opens the main screen and closes the guide.
 */
class DelayedGuideStart(private val activity: Activity) : Runnable {
    override fun run() {
        if (activity.isFinishing) {
            return
        }
        ARouter.getInstance().build(BaseAppHelper.getMainRoute()).navigation(activity)
        activity.finish()
    }
}
