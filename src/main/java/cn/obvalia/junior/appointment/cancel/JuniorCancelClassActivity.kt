/*
 * Opens the cancel flow for one lesson. initViews reads stamp, type and lessonid from the
 * launching intent and forwards them, with fragmentShowNavBar set to true, to the fragment at the
 * /junior_appointment/cancel/outer route. That fragment is placed in fragment_container with a
 * fade.
 */
package cn.obvalia.junior.appointment.cancel

import androidx.fragment.app.Fragment

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ActivityCancelSingleClassReasonJuniorBindingImpl

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(path = "/junior_appointment/cancel")
class JuniorCancelClassActivity : BaseBindingActivity<RendaVelViewModel, ActivityCancelSingleClassReasonJuniorBindingImpl>() {

    private val layoutId = R.layout.activity_cancel_single_class_reason_junior

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // Any missing extra defaults to 0. The outer fragment's initData reports false when stamp
        // is 0.
        val fragment: Fragment =
            ARouter.getInstance().build("/junior_appointment/cancel/outer")
                .withBoolean("fragmentShowNavBar", true)
                .withLong("stamp", intent.getLongExtra("stamp", 0))
                .withInt("type", intent.getIntExtra("type", 0))
                .withLong("lessonid", intent.getLongExtra("lessonid", 0))
                .navigation() as Fragment
        // replace removes whatever fragment the container already holds before adding this one.
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    companion object
}
