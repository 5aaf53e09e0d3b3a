package cn.obvalia.junior.appointment.studyplan.ui

import com.obvalia.talk.profile.profile.ServicerProfile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of StudyPlanEditFragment from its arguments.
 * A key that is absent leaves the field at its default.
 */
class `StudyPlanEditFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as StudyPlanEditFragment
    // A fragment created without arguments keeps its defaults.
    val args = substitute.arguments ?: return
    substitute.ctype = args.getInt("ctype", substitute.ctype)
    substitute.kid = args.getLong("kid", substitute.kid)
    substitute.servicerProfile = args.getSerializable("servicerProfile") as? ServicerProfile ?: substitute.servicerProfile
    substitute.sid = args.getLong("sid", substitute.sid)
    substitute.stype = args.getInt("stype", substitute.stype)
    substitute.source = args.getInt("source", substitute.source)
    substitute.installurl = args.getString("installurl") ?: substitute.installurl
    substitute.audio = args.getString("audio") ?: substitute.audio
  }
}
