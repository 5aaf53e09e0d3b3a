package cn.obvalia.junior.appointment.timepicker

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of AppointmentTimePickerFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `AppointmentTimePickerFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AppointmentTimePickerFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.mCurrentTeacher = args.getSerializable("currentTeacher") as? MemberInfo ?: substitute.mCurrentTeacher
    substitute.courseId = args.getLong("courseId", substitute.courseId)
    substitute.afterAction = args.getInt("afterAction", substitute.afterAction)
  }
}
