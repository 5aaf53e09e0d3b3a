package com.obvalia.login.model

import com.obvalia.account.entity.KVerifyCodeType
import org.json.JSONObject

/**
 * Result of a phone or e-mail password login; data is the server's answer (empty on failure).
 */
data class UserLoginTaskResult(val res: Boolean, val errorCode: Int, val errorMessage: String?, val data: JSONObject)

/**
 * Result of a verify code request: whether a picture code must be solved first, and its id and
 * image address.
 */
data class GetVerifyCodeTaskResult(
    val res: Boolean,
    val needPictureCode: Boolean,
    val pictureCodeId: Long,
    val pictureUrl: String?,
    val codeValid: Boolean,
    val errorMessage: String?
)

/**
 * Result of a verify code check; ext is the answer's "ext" object and ticket the one the security
 * check hands out.
 */
class CheckVerifyCodeTaskResult(
    val res: Boolean,
    val verifyCode: String,
    reIsExceedLimitation: Boolean,
    reExceedErrorMessage: String?,
    reExt: HashMap<String, Any>,
    reTicket: String?
) {
    val isExceedLimitation = reIsExceedLimitation
    val errorMessage = reExceedErrorMessage
    val ext = reExt
    val ticket = reTicket
}

data class FindPasswordTaskResult(val res: Boolean, val errorMessage: String?)

data class PhoneNumberModifiedTaskResult(val res: Boolean, val errorMessage: String?)

/**
 * Result of a phone verify code login or registration; autoPassword tells that the server made up
 * a password for the new account.
 */
data class LoginRegisterTaskResult(val res: Boolean, val autoPassword: Boolean, val errorMessage: String?)

/**
 * Result of a verify code login.
 */
data class LoginResultModel(val res: Boolean, val errorMessage: String?, val data: JSONObject)

/**
 * Result of sending a verify code: its vtype for the login that follows, and the picture code the
 * server asks for, if any.
 */
data class VerifyCodeModel(
    val res: Boolean,
    val vType: String,
    val needPictureCode: Boolean,
    val pictureCodeId: Long,
    val pictureUrl: String?,
    val errorMessage: String?
)

/**
 * What the verify code page needs: the phone, what the code is for and any picture code already
 * asked for.
 */
class VerifyCodeOptions(val countryCode: String, val phone: String, val ticket: String, val type: KVerifyCodeType) {
    private var needPictureCode = false
    var pictureCodeId = 0L
        private set
    var pictureCodeUrl: String? = null
        private set

    fun setPictureCode(need: Boolean, id: Long, url: String?) {
        needPictureCode = need
        pictureCodeId = id
        pictureCodeUrl = url
    }

    fun needPictureCode(): Boolean = needPictureCode
}
