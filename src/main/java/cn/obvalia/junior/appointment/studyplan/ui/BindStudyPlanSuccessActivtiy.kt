/*
 * Hosts a route-opened screen that takes three string extras (teacher avatar, fixed time and
 * course name) and passes them on unchanged to a fragment found by route path. That fragment is
 * put into the fragment container with a fade. The fields are filled by ARouter injection in
 * initData, so they hold values only after that step has run, and until then each stays null.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import androidx.fragment.app.Fragment

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ActivtiyBindStudyPlanSuccessBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/parent/studyplan/success")
class BindStudyPlanSuccessActivtiy : BaseBindingActivity<RendaVelViewModel, ActivtiyBindStudyPlanSuccessBinding>() {

    /**
     * All three fields use the same keys as the fragment reads, so the values carry over under
     * identical names.
     */
    @Autowired(name = "teacherAvater")
    @JvmField
    var teacherAvater: String? = null

    @Autowired(name = "fixedTime")
    @JvmField
    var fixedTime: String? = null

    @Autowired(name = "courseName")
    @JvmField
    var courseName: String? = null

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        return super.initData()
    }

    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // The route lookup result is cast straight to Fragment, and the three strings are
        // forwarded even when null.
        transaction.replace(
            R.id.fragment_container,
            ARouter.getInstance().build("/junior_appointment/parent/studyplan/success/fragment")
                .withString("teacherAvater", teacherAvater)
                .withString("fixedTime", fixedTime)
                .withString("courseName", courseName)
                .navigation() as Fragment
        )
        transaction.commit()
    }

    override fun getLayoutResId(): Int = R.layout.activtiy_bind_study_plan_success
}
