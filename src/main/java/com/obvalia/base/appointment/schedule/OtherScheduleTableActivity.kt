/*
 * Hosts the teacher schedule table fragment full screen. ARouter injection in initData fills the
 * option and refer url from the intent. initViews reads those fields, so it relies on initData
 * having run first; it builds the fragment through its route with the same two values and places
 * it in the container.
 */
package com.obvalia.base.appointment.schedule

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.base.appointment.R
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Shows a teacher's schedule table full screen: the table fragment, handed the same option and
 * refer url this page was opened with.
 */
@Route(name = "预约课程", path = "/base_appointment/schedule/activity/otherscheduletable")
class OtherScheduleTableActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    @Autowired(name = "option")
    @JvmField
    var otherScheduleTableOption: OtherScheduleTableOption? = null

    @Autowired(name = "refer_url")
    @JvmField
    var referUrl: String? = null

    override fun getLayoutResId(): Int = R.layout.base_appointment_activity_schedule_table

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        // Fills both @Autowired fields from the "option" and "refer_url" extras; the null check
        // below only works after this call.
        ARouter.getInstance().inject(this)
        // Without an option there is no teacher to show.
        return otherScheduleTableOption != null
    }

    override fun getViews() {
    }

    override fun initViews() {
        // The arguments reuse the keys this activity was opened with, so the fragment's own
        // injection finds them. If the route yields nothing that is a Fragment, the method returns
        // and the container stays empty.
        val fragment = ARouter.getInstance()
            .build("/base_appointment/schedule/fragment/otherscheduletable")
            .withSerializable("option", otherScheduleTableOption)
            .withString("refer_url", referUrl)
            .navigation() as? Fragment ?: return
        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved, at the cost of the transaction not being restored later.
        supportFragmentManager.beginTransaction()
            .replace(R.id.base_appointment_schedule_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun registerListeners() {
    }
}
