/*
 * Hosts the certificate center screen. It loads the fragment at route
 * /badge/junior/fragment/center into flRoot with a fade. It also sends tracking events when the
 * screen is set up, stopped and destroyed. onStart and onStop together measure how long the screen
 * was shown, and onStop sends that duration with its event.
 */
package com.obvalia.junior.badge.ui

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.databinding.JuniorBadgeActivityBadgeCenterJuniorBinding
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel

@Route(
        path = "/badge/junior/center",
        name = "证书中心"
)
class JuniorBadgeCenterActivity : BaseBindingActivity<JuniorBadgeViewModel, JuniorBadgeActivityBadgeCenterJuniorBinding>() {
    /**
     * Holds the start timestamp between onStart and onStop, then the elapsed milliseconds once
     * onStop has run.
     */
    private var startTime: Long = 0L
    override fun getLayoutResId(): Int {
        return R.layout.junior_badge_activity_badge_center_junior
    }

    override fun initViews() {
        UMAnalyticsHelper.trackEvent(
                this,
                false,
                1,
                Util.buildParams("refer_url", "unknown", "client_ts", 0),
                "1.2_A608449_page.2_Default_area.2_A608450_ele"
        )
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

        // The cast fails if the route does not yield a Fragment.
        val fragment: Fragment = ARouter.getInstance().build("/badge/junior/fragment/center").navigation() as Fragment
        transaction.replace(R.id.flRoot, fragment)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        UMAnalyticsHelper.trackEvent(
                this,
                false,
                2,
                Util.buildParams("refer_url", "unknown"),
                "1.2_A608449_page.2_Default_area.2_A608453_ele"
        )
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // startTime is reused for the elapsed time. For example, starting at 10,000 ms and
        // stopping at 13,500 ms gives 3,500, which is sent as client_ts. onStart resets it before
        // the next stop.
        startTime = System.currentTimeMillis() - startTime
        UMAnalyticsHelper.trackEvent(
                this,
                false,
                7,
                Util.buildParams("refer_url", "unknown", "client_ts", startTime),
                "1.2_A608449_page.2_Default_area.2_A514855_ele"
        )
    }
}
