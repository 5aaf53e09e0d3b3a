package com.obvalia.junior.settings

/**
 * Result of checking a verify code; ticket is what the security check hands out, ext the answer's
 * "ext" object.
 */
data class CheckVerifyCodeTaskResult(
    val isSuccess: Boolean,
    val verifyCode: String?,
    val errorFlag: Boolean,
    val errorMessage: String?,
    val ext: HashMap<String, Any?>,
    val ticket: String?
)
