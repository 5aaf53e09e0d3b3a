package cn.obvalia.junior.appointment.cancel

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of GuideCancelSingleClassActivtiy from its launch intent.
 * An extra that is absent leaves the field at its default.
 */
class `GuideCancelSingleClassActivtiy$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GuideCancelSingleClassActivtiy
    substitute.times = substitute.intent.getStringExtra("times") ?: substitute.times
  }
}
