/*
 * Builds one DestinationsEnumNavType for KVerifyCodeType when the file is loaded and returns that
 * same instance from every call to getVerifyCodeNavType.
 */
package com.obvalia.junior_login.ui.screen.navtype

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import com.obvalia.account.entity.KVerifyCodeType

private val verifyCodeNavType = DestinationsEnumNavType(KVerifyCodeType::class.java)

/**
 * KVerifyCodeType 作为导航参数时使用的 NavType
 */
@Suppress("UNREACHABLE_CODE")
fun getVerifyCodeNavType(): DestinationsEnumNavType<KVerifyCodeType> {
    return run {
        return verifyCodeNavType
    }
}
