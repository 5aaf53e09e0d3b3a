package cn.obvalia.junior.appointment.studyplan.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of BindStudyPlanSuccessActivtiy from its launch intent.
 * An extra that is absent leaves the field at its default.
 */
class `BindStudyPlanSuccessActivtiy$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as BindStudyPlanSuccessActivtiy
    substitute.teacherAvater = substitute.intent.getStringExtra("teacherAvater") ?: substitute.teacherAvater
    substitute.fixedTime = substitute.intent.getStringExtra("fixedTime") ?: substitute.fixedTime
    substitute.courseName = substitute.intent.getStringExtra("courseName") ?: substitute.courseName
  }
}
