/*
 * Shows the fixed appointment list by putting the fragment at the studyplan/outer route into the
 * container with a fade and asking it to show its navigation bar. Each time the activity starts or
 * receives a new intent, it sends a saveSource request to the servicer profile source route with
 * fromStudyPlan set to false.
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

@Route(
    path = "/junior_appointment/parent/studyplan",
    name = "固定预约页面"
)
class StudyPlanListActivity :
    BaseBindingActivity<RendaVelViewModel, ParentActivityStudyPlanBinding>() {
    override fun getLayoutResId(): Int =
        R.layout.parent_activity_study_plan

    override fun initViews() {

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(
            R.id.fragment_container,
            ARouter.getInstance().build("/junior_appointment/parent/studyplan/outer")
                .withBoolean("fragmentShowNavBar", true)
                .navigation() as Fragment
        )
        transaction.commit()
    }

    /**
     * The call passes a null context and puts the method name and flag into a Param, so what
     * saveSource does is decided by the route target.
     */
    private fun saveServicerSource(){
        val param = Param()
        param.put("fromStudyPlan",false)
        param.put("method","saveSource")
        RouterConstants.navigate(null, "/profile/service/servicer/profile/source",param)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        saveServicerSource()
    }

    override fun onStart() {
        super.onStart()
        saveServicerSource()
    }
}
