/*
 * Hosts the bad-behaviour report screen. ARouter injects lId and uId into this activity. initViews
 * then builds the report fragment from its route path, passes both ids on, and swaps it into
 * fragment_container with a fade. The ids are read in initViews, so injection must already have
 * run by then, or both stay 0.
 */
package com.obvalia.report.view

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.report.R
import com.obvalia.report.databinding.ActivityIllegalityReportBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * 举报不良
 */
@Route(path = "/report/activity/illegality")
class ReportIllegalityActivity :
    BaseBindingActivity<RendaVelViewModel, ActivityIllegalityReportBinding>() {

    @JvmField
    @Autowired(name = "lId")
    var lId: Long = 0

    @JvmField
    @Autowired(name = "uId")
    var uId: Long = 0

    override fun getLayoutResId(): Int = R.layout.activity_illegality_report

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this);
        return true
    }

    override fun initViews() {
        // The fragment comes from ARouter by route path and is cast to Fragment, so that path must
        // resolve to a Fragment.
        supportFragmentManager.beginTransaction().setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out
        ).replace(
            R.id.fragment_container, ARouter.getInstance().build("/report/fragment/illegality")
                .withLong("uId", uId)
                .withLong("lId", lId).navigation() as Fragment
        ).commit()
    }
}
