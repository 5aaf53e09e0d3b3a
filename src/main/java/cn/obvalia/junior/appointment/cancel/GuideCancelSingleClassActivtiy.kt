/*
 * Hosts the fragment for the guide-to-cancel screen and passes it the "times" value. ARouter fills
 * times from the launching intent in initData. initViews then builds the fragment registered at
 * the guide_single_cancel/fragment route, forwards the same times string to it, and fades it into
 * fragment_container. times must already be injected when initViews reads it, or the fragment
 * receives null.
 */
package cn.obvalia.junior.appointment.cancel

import androidx.fragment.app.Fragment

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ActivityCancelSingleClassReasonJuniorBindingImpl

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/cancel/guide_single_cancel")
class GuideCancelSingleClassActivtiy: BaseBindingActivity<RendaVelViewModel, ActivityCancelSingleClassReasonJuniorBindingImpl>() {

    @Autowired(name = "times")
    @JvmField
    var times:String? = null

    private val layoutId = R.layout.activity_cancel_single_class_reason_junior

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun initData(): Boolean {
        // Fills the @Autowired field times from the launching intent's extras; without this call
        // times stays null.
        ARouter.getInstance().inject(this)
        return super.initData()
    }

    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // navigation() builds the instance registered for this route, and the cast assumes that
        // target is a Fragment.
        val fragment = ARouter.getInstance().build("/junior_appointment/cancel/guide_single_cancel/fragment")
            .withString("times", times)
            .navigation() as Fragment
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    companion object
}
