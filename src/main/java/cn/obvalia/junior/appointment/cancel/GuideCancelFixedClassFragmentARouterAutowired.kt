package cn.obvalia.junior.appointment.cancel

import cn.obvalia.junior.appointment.model.GuideCancelFixedClass

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of GuideCancelFixedClassFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `GuideCancelFixedClassFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GuideCancelFixedClassFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.info = args.getSerializable("info") as? GuideCancelFixedClass ?: substitute.info
  }
}
