/*
 * Copies the secid, lessonid and kid long extras from the activity's intent into its fields,
 * keeping each field's current value when the extra is missing; the activity calls inject at the
 * start of initData.
 */
package com.rendavel.tecnentaidialog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TencentAiActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // Throws ClassCastException if target is not a TencentAiActivity.
        val substitute = target as TencentAiActivity
        substitute.sectionId = substitute.intent.getLongExtra("secid", substitute.sectionId)
        substitute.lessonId = substitute.intent.getLongExtra("lessonid", substitute.lessonId)
        substitute.courseId = substitute.intent.getLongExtra("kid", substitute.courseId)
    }

}
