/*
 * Copies the launch intent extras of OfficialCourseSearchTeacherActivity into its fields, using
 * each field's current value as the default for a missing extra. Its keys differ from those of the
 * select teacher pages: course_id, serial_no and profile are used instead of courseId,
 * requestNumber and currentTeacher.
 */
package cn.obvalia.junior.appointment.selectteacher.search

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of OfficialCourseSearchTeacherActivity from its launch intent.
 * An extra that is absent leaves the field at its default.
 */
class `OfficialCourseSearchTeacherActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any other type makes this cast throw a ClassCastException.
    val substitute = target as OfficialCourseSearchTeacherActivity
    substitute.mCourseId = substitute.intent.getLongExtra("course_id", substitute.mCourseId)
    substitute.mSelectTeacherSerialNumber = substitute.intent.getLongExtra("serial_no", substitute.mSelectTeacherSerialNumber)
    substitute.mFrom = substitute.intent.getLongExtra("from", substitute.mFrom)
    substitute.sid = substitute.intent.getLongExtra("sid", substitute.sid)
    substitute.stype = substitute.intent.getIntExtra("stype", substitute.stype)
    substitute.ctype = substitute.intent.getIntExtra("ctype", substitute.ctype)
    // A profile extra that is absent or is not a MemberInfo keeps the current currentTeacher.
    substitute.currentTeacher = substitute.intent.getSerializableExtra("profile") as? MemberInfo ?: substitute.currentTeacher
    substitute.afterAction = substitute.intent.getIntExtra("afterAction", substitute.afterAction)
  }
}
