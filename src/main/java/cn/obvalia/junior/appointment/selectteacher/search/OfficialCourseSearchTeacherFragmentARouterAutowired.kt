package cn.obvalia.junior.appointment.selectteacher.search

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of OfficialCourseSearchTeacherFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `OfficialCourseSearchTeacherFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OfficialCourseSearchTeacherFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.mCourseId = args.getLong("course_id", substitute.mCourseId)
    substitute.mSelectTeacherSerialNumber = args.getLong("serial_no", substitute.mSelectTeacherSerialNumber)
    substitute.mFrom = args.getLong("from", substitute.mFrom)
    substitute.sid = args.getLong("sid", substitute.sid)
    substitute.stype = args.getInt("stype", substitute.stype)
    substitute.ctype = args.getInt("ctype", substitute.ctype)
    substitute.currentTeacher = args.getSerializable("profile") as? MemberInfo ?: substitute.currentTeacher
    substitute.afterAction = args.getInt("afterAction", substitute.afterAction)
  }
}
