/*
 * Reads eight launch-intent extras into the fields of StudyPlanEditActivity, one field per key
 * with the same name, and has to run before the activity uses sid, kid, the servicer profile or
 * the link extras. The cast of target fails for a null target or any other class.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import com.obvalia.talk.profile.profile.ServicerProfile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the @Autowired fields of StudyPlanEditActivity from its launch intent.
 * An extra that is absent leaves the field at its default.
 */
class `StudyPlanEditActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as StudyPlanEditActivity
    substitute.sid = substitute.intent.getLongExtra("sid", substitute.sid)
    substitute.stype = substitute.intent.getIntExtra("stype", substitute.stype)
    substitute.kid = substitute.intent.getLongExtra("kid", substitute.kid)
    // as? gives null both when the extra is absent and when it holds another Serializable type,
    // and the elvis then keeps the current profile.
    substitute.servicerProfile = substitute.intent.getSerializableExtra("servicerProfile") as? ServicerProfile ?: substitute.servicerProfile
    substitute.installurl = substitute.intent.getStringExtra("installurl") ?: substitute.installurl
    substitute.audio = substitute.intent.getStringExtra("audio") ?: substitute.audio
    // getIntExtra does not convert: an extra stored as a Long or String falls back to the current
    // value.
    substitute.ctype = substitute.intent.getIntExtra("ctype", substitute.ctype)
    substitute.source = substitute.intent.getIntExtra("source", substitute.source)
  }
}
