package cn.obvalia.junior.appointment.selectteacher

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of OfficialCourseSelectTeacherNewOuterFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `OfficialCourseSelectTeacherNewOuterFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OfficialCourseSelectTeacherNewOuterFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.afterAction = args.getInt("afterAction", substitute.afterAction)
    substitute.mCurrentTeacher = args.getSerializable("currentTeacher") as? MemberInfo ?: substitute.mCurrentTeacher
    substitute.courseId = args.getLong("courseId", substitute.courseId)
    substitute.mSelectTeacherSerialNumber = args.getLong("requestNumber", substitute.mSelectTeacherSerialNumber)
    substitute.mFrom = args.getLong("from", substitute.mFrom)
    substitute.sid = args.getLong("sid", substitute.sid)
    substitute.stype = args.getInt("stype", substitute.stype)
    substitute.ctype = args.getInt("ctype", substitute.ctype)
  }
}
