/*
 * Reads nine launch-intent extras into fields of AppointmentTimePickerActivity before the activity
 * uses them. Four keys differ from their field names: requestNumber fills
 * mSelectTeacherSerialNumber, currentTeacher fills mCurrentTeacher, from fills mFrom and k12grade
 * fills k12Grade.
 */
package cn.obvalia.junior.appointment.timepicker

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of AppointmentTimePickerActivity from its launch intent.
 * An extra that is absent leaves the field at its default.
 */
class `AppointmentTimePickerActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as AppointmentTimePickerActivity
    substitute.courseId = substitute.intent.getLongExtra("courseId", substitute.courseId)
    substitute.sid = substitute.intent.getLongExtra("sid", substitute.sid)
    substitute.stype = substitute.intent.getIntExtra("stype", substitute.stype)
    substitute.ctype = substitute.intent.getIntExtra("ctype", substitute.ctype)
    // A caller must put this extra as requestNumber; an extra named after the field is not read.
    substitute.mSelectTeacherSerialNumber = substitute.intent.getLongExtra("requestNumber", substitute.mSelectTeacherSerialNumber)
    substitute.mCurrentTeacher = substitute.intent.getSerializableExtra("currentTeacher") as? MemberInfo ?: substitute.mCurrentTeacher
    substitute.afterAction = substitute.intent.getIntExtra("afterAction", substitute.afterAction)
    // from is read as a Long, so an extra put as an Int is not converted and mFrom keeps its
    // value.
    substitute.mFrom = substitute.intent.getLongExtra("from", substitute.mFrom)
    substitute.k12Grade = substitute.intent.getIntExtra("k12grade", substitute.k12Grade)
  }
}
