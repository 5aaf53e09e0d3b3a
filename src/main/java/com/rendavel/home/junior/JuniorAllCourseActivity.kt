/*
 * Hosts the all-course screen as a plain container. When its views are set up, it gets the
 * fragment registered at "/junior/fragment/allcourse" from ARouter and puts it into
 * fragment_container, so all course loading and display happens in that fragment.
 */
package com.rendavel.home.junior

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.databinding.ActivityJuniorAllCourseBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(path = "/junior/activity/allcourse", name = "全部課程")
class JuniorAllCourseActivity : BaseBindingActivity<RendaVelViewModel, ActivityJuniorAllCourseBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_junior_all_course
    }

    override fun initViews() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        val fragment = ARouter.getInstance().build("/junior/fragment/allcourse").navigation() as Fragment
        beginTransaction.replace(R.id.fragment_container, fragment)
        // commit only schedules the replace, so the fragment's views are created after initViews
        // returns.
        beginTransaction.commit()
    }
}
