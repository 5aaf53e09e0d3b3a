/*
 * Models the outcomes the login view model emits: an error with code and message, a picture code
 * prompt, plain success, a checked code with its raw JSON, and a reading login with a phone
 * binding flag.
 */
package com.obvalia.junior_login.data

import org.json.JSONObject

sealed class LoginUIStates {
    data class Error(val code: Int, val msg: String?) : LoginUIStates()
    data class ShowPictureCode(
        val needPictureCode: Boolean,
        val pictureCodeId: Long,
        val pictureCodeUrl: String,
        val vType: String?
    ) : LoginUIStates()

    object LoginSuccess : LoginUIStates()
    data class CheckVerifyCodeSuccess(
        val data: JSONObject
    ) : LoginUIStates()

    data class ReadingLoginSuccess(
        val needBindPhone: Boolean,
    ): LoginUIStates()
}
