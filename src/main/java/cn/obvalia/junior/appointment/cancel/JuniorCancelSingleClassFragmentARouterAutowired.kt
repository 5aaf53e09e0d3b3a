/*
 * Copies the fragment's stamp and lessonid fields from its arguments Bundle, using the keys
 * newInstance writes.
 */
package cn.obvalia.junior.appointment.cancel

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `JuniorCancelSingleClassFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // target must be this fragment and must have arguments, or the cast or the !! throws; an
    // absent key gives 0.
    val substitute = target as JuniorCancelSingleClassFragment
    substitute.stamp = substitute.arguments!!.getLong("stamp")
    substitute.lessonid = substitute.arguments!!.getLong("lessonid")
  }
}
