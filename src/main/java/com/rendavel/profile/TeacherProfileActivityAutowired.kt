/*
 * Copies the refer_url and teacher_id intent extras into the fields of TeacherProfileActivity when
 * ARouter injects it.
 */
package com.rendavel.profile

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its exact class name.
class `TeacherProfileActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as TeacherProfileActivity
        // getStringExtra returns null when the extra is absent, which overwrites any earlier
        // value.
        substitute.referUrl = substitute.intent.getStringExtra("refer_url")

        // Passing the current field as the default keeps 0 when no teacher_id extra was sent.
        substitute.teacherId = substitute.intent.getLongExtra("teacher_id", substitute.teacherId)
    }
}
