/*
 * Copies the argument bundle of OfficialCourseSelectTeacherNewFragment into its fields when inject
 * is called with that fragment. Each key read takes the field's current value as the default.
 * Unlike the activity's version, it also reads selectTeacherTabIndex and selectTeacherType and
 * does not read afterAction.
 */
package cn.obvalia.junior.appointment.selectteacher

import com.obvalia.image.MemberInfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of OfficialCourseSelectTeacherNewFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `OfficialCourseSelectTeacherNewFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OfficialCourseSelectTeacherNewFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.sid = args.getLong("sid", substitute.sid)
    substitute.courseId = args.getLong("courseId", substitute.courseId)
    substitute.ctype = args.getInt("ctype", substitute.ctype)
    substitute.stype = args.getInt("stype", substitute.stype)
    substitute.mCurrentTeacher = args.getSerializable("currentTeacher") as? MemberInfo ?: substitute.mCurrentTeacher
    substitute.mFrom = args.getLong("from", substitute.mFrom)
    // The key is requestNumber, the same key the activity reads for this field.
    substitute.mSelectTeacherSerialNumber = args.getLong("requestNumber", substitute.mSelectTeacherSerialNumber)
    substitute.mSelectTeacherTabIndex = args.getInt("selectTeacherTabIndex", substitute.mSelectTeacherTabIndex)
    // selectTeacherType and selectTeacherTabIndex are read only here, so they come only from the
    // fragment's arguments.
    substitute.selectTeacherType = args.getInt("selectTeacherType", substitute.selectTeacherType)
  }
}
