/*
 * Hosts the study plan screen: initViews puts the fragment built from the outer study plan route
 * into container o1 with a fade, passing fragmentShowNavBar true. Each onStart and each
 * onNewIntent also calls the profile source service route with method saveSource.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentActivityStudyPlanBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(name = "固定预约页面", path = "/junior_appointment/parent/studyplan")
class StudyPlanActivity : BaseBindingActivity<RendaVelViewModel, ParentActivityStudyPlanBinding>() {

    /**
     * 初始化UI
     */
    override fun initViews() {
        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            // navigation() is cast straight to Fragment, so a route that yields anything else
            // throws ClassCastException here.
            replace(R.id.o1, ARouter.getInstance()
                .build("/junior_appointment/parent/studyplan/outer")
                .withBoolean("fragmentShowNavBar", true)
                .navigation() as Fragment)
            // commit is asynchronous, so the fragment is attached after initViews returns.
            commit()
        }
    }

    /**
     * 返回Activity的布局资源文件ID
     */
    override fun getLayoutResId(): Int = R.layout.M

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs on every start and on each new intent, so one visit can call the source route more
        // than once.
        openSourceSettings()
    }

    override fun onStart() {
        super.onStart()
        openSourceSettings()
    }

    /**
     * Builds a fresh Param on each call, with fromStudyPlan false and method saveSource, and hands
     * it to RouterConstants.navigate with a null first argument.
     */
    private fun openSourceSettings() {
        val param = Param()
        param.put("fromStudyPlan", false)
        param.put("method", "saveSource")
        RouterConstants.navigate(null, "/profile/service/servicer/profile/source", param)
    }
}
