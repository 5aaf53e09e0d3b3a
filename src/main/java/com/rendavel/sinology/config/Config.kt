/*
 * Writes the app's startup settings into AppConfig in the auto-initializer's preInitialize step.
 * These are feature flags for keep-alive, forced registration, guest skipping and the phone-number
 * check SDK, plus relative paths for the policy pages. delayInitialize sets no values.
 */
package com.rendavel.sinology.config

import android.content.Context
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.baselogic.appconfig.AppConfig

/**
 * 动态加载配置信息
 **/
class Config : IAutoInitializer {
    override fun preInitialize(context: Context) {
        //是否开启存活机制
        AppConfig.putBoolean("keepalive", true)
        //用户协议URL
        AppConfig.putString("useragreement", "/main/info/policy/wh/user")
        //用户隐私URL
        AppConfig.putString(
            "userprivacy",
            "/main/info/policy/privacy-kidwh?name=palfishchinese"
        )
        //老师隐私URL
        AppConfig.putString("teacherprivacy", "")
        //儿童用户隐私URL
        AppConfig.putString("childprivacy", "/main/info/policy/wh/childprivacy")
        //全局强制注册
        AppConfig.putBoolean("readinglogin", false)
        //强制注册时跳过注册
        AppConfig.putBoolean("supportguest", false)

        //使用SDK本机号码检测
        AppConfig.putBoolean("supportShanYan", false)
    }

    override fun delayInitialize(context: Context) {
    }
}
