package com.rendavel.app.common.screen

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its exact class name.
class `ScreenShotShareActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ScreenShotShareActivity
        // A missing extra keeps the field's current value, "" by default. The keys are the
        // @Autowired names, or the field name where none is given.
        substitute.screenShotFilePath = substitute.intent.getStringExtra("filepath") ?: substitute.screenShotFilePath
        substitute.generateSuffix = substitute.intent.getStringExtra("generate_suffix") ?: substitute.generateSuffix
        substitute.qrCodeUrl = substitute.intent.getStringExtra("qrCodeUrl") ?: substitute.qrCodeUrl
    }
}
