/*
 * Screen registered at the route from Constants. It reads secid and kid from the launching intent
 * and replaces its container with a fragment that ARouter builds by path, passing both ids on as
 * extras.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import androidx.fragment.app.Fragment
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentActivityViceCourseJoinBinding
import cn.obvalia.junior.appointment.utils.Constants
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity

@Route(path = Constants.APP_VICE_COURSE_JOIN)
class ViceCourseJoinActivity : BaseBindingActivity<ViceCourseJoinViewModel, JuniorAppointmentActivityViceCourseJoinBinding>() {
    
    private var kid: Long = 0
    private var secId: Long = 0

    override fun getLayoutResId() = R.layout.junior_appointment_activity_vice_course_join
    
    /**
     * Missing extras default to 0. They are read before the base class continues its setup.
     */
    override fun initData(): Boolean {
        secId = intent.getLongExtra("secid", 0)
        kid = intent.getLongExtra("kid", 0)
        return super.initData()
    }

    /**
     * Uses secId and kid as set by initData, or 0 if it has not run. The cast to Fragment throws
     * if navigation returns anything else, including null.
     */
    override fun initViews() {
        var transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        val fragment = ARouter.getInstance()
            .build("/junior_appointment/vicecourse/join/fragment")
            .withLong("secid", secId)
            .withLong("kid", kid)
            .navigation() as Fragment
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }
}
