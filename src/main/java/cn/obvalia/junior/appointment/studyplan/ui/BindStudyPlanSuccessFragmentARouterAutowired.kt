package cn.obvalia.junior.appointment.studyplan.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of BindStudyPlanSuccessFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `BindStudyPlanSuccessFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as BindStudyPlanSuccessFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.teacherAvater = args.getString("teacherAvater") ?: substitute.teacherAvater
    substitute.fixedTime = args.getString("fixedTime") ?: substitute.fixedTime
    substitute.courseName = args.getString("courseName") ?: substitute.courseName
  }
}
