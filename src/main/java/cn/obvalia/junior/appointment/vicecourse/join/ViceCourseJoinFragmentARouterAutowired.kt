package cn.obvalia.junior.appointment.vicecourse.join

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of ViceCourseJoinFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `ViceCourseJoinFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ViceCourseJoinFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.kid = args.getLong("kid", substitute.kid)
    substitute.secid = args.getLong("secid", substitute.secid)
  }
}
