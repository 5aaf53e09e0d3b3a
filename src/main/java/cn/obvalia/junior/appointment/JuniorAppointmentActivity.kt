/*
 * Hosts the junior timetable screen. initViews looks up a fragment by its router path and places
 * it in the R.id.r1 container with a fade-in and fade-out transition. The activity keeps that
 * fragment in a field so that onActivityResult can pass any result on to it.
 */
package cn.obvalia.junior.appointment

import android.content.Intent
import androidx.fragment.app.Fragment
import cn.obvalia.junior.appointment.databinding.ActivityAppointmentJuniorBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(name = "少儿课表", path = "/junior_appointment/list/junior")
class JuniorAppointmentActivity :
    BaseBindingActivity<RendaVelViewModel, ActivityAppointmentJuniorBinding>() {
    override fun getLayoutResId(): Int = R.layout.activity_appointment_junior

    private var fragment: Fragment? = null
    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out)
        fragment =
            ARouter.getInstance().build("/junior_appointment/junior/fragment").navigation() as Fragment
        fragment?.let {
            transaction.replace(R.id.r1, it)
        }
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result the activity receives to the hosted fragment after the default
        // handling. If no fragment was created, the null check makes this a no-op.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    companion object
}
