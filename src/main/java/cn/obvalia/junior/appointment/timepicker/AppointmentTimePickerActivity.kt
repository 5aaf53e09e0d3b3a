/*
 * Hosts the appointment time picker. ARouter injects the route arguments into the fields, and
 * initData reports false when courseId is still zero afterwards. initViews forwards the same
 * arguments under the same keys to the fragment routed at "/junior_appointment/time/fragment" and
 * puts it in the container with a fade. The screen finishes itself when a schedule-apply-success
 * event arrives.
 */
package cn.obvalia.junior.appointment.timepicker

import androidx.fragment.app.Fragment

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerActivityBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event

@Route(path = "/junior_appointment/time/activity", name = "預約時間選擇頁面")
class AppointmentTimePickerActivity :
    BaseBindingActivity<RendaVelViewModel, JuniorAppointmentTimePickerActivityBinding>() {

    @JvmField
    @Autowired(name = "currentTeacher")
    var mCurrentTeacher: MemberInfo? = null

    /**
     * Filled from the "requestNumber" key and passed on to the fragment under that same key.
     */
    @JvmField
    @Autowired(name = "requestNumber")
    var mSelectTeacherSerialNumber = 0L

    @JvmField
    @Autowired(name = "courseId")
    var courseId: Long = 0

    @JvmField
    @Autowired(name = "from")
    var mFrom: Long = 0

    @JvmField
    @Autowired(name = "sid")
    var sid: Long = 0

    @JvmField
    @Autowired(name = "stype")
    var stype: Int = 0

    @JvmField
    @Autowired(name = "ctype")
    var ctype: Int = 0

    @JvmField
    @Autowired(name = "afterAction")
    var afterAction: Int = 0

    @JvmField
    @Autowired(name = "k12grade")
    var k12Grade: Int = 0

    private val layoutId: Int = R.layout.P

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun initData(): Boolean {
        // Injection must run before the courseId check; otherwise every field still holds its
        // default of zero or null.
        ARouter.getInstance().inject(this)

        return courseId != 0L
    }

    override fun initViews() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

        // The fragment receives every injected value, so any new route argument must also be added
        // here for the fragment to see it.
        val fragment = ARouter.getInstance().build(
            "/junior_appointment/time/fragment"
        )
            .withSerializable("currentTeacher", mCurrentTeacher)
            .withLong("courseId", courseId)
            .withLong("requestNumber", mSelectTeacherSerialNumber)
            .withLong("sid", sid)
            .withInt("stype", stype)
            .withInt("k12grade", k12Grade)
            .withInt("ctype", ctype)
            .withInt("afterAction", afterAction)
            .withLong("from", mFrom)
            .navigation() as Fragment

        // replace, not add, so a repeated initViews call leaves a single fragment in the
        // container.
        transaction.replace(R.id.p1, fragment)

        transaction.commit()
    }

    /**
     * The base handling runs first, and then this screen reacts only to the success type.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (AppointmentEventType.kScheduleApplySuccess == event.getType()) {
            finish()
        }
    }

}
