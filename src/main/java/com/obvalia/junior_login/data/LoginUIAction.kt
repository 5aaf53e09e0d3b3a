/*
 * Defines the closed set of actions a login screen can issue, each subclass carrying the raw form
 * input for one login, registration, verification-code or password-reset step; because the class
 * is sealed, a when over LoginUIAction can be exhaustive without an else branch.
 */
package com.obvalia.junior_login.data

import com.obvalia.account.UserRegisterFields
import com.obvalia.account.entity.KVerifyCodeType

sealed class LoginUIAction {
    /**
     * A single shared instance with no payload, so it compares equal only to itself.
     */
    object LoginSuccess: LoginUIAction()

    /**
     * Like most subclasses here, its field is nullable, so a handler must cope with a missing
     * value.
     */
    data class ReadingLogin(val authCode: String?): LoginUIAction()

    /**
     * isSavedAccount is non-null, unlike the nullable text fields beside it.
     */
    data class PasswordLogin(val countryCode: String?,
                             val phone: String?,
                             val password: String?,
                             val isSavedAccount: Boolean): LoginUIAction()
    /**
     * The picture code and its id are both nullable and travel with the request.
     */
    data class GetEmailVerifyCode(val email: String?,
                                  val pictureCodeId: Long?,
                                  val pictureCode: String?): LoginUIAction()
    /**
     * vtype is a plain String here, whereas GetVerifyCode and CheckVerifyCode carry a
     * KVerifyCodeType.
     */
    data class EmailVerifyCodeLogin(val email: String?,
                                    val verifyCode: String?,
                                    val vtype: String?): LoginUIAction()

    data class GetRegisterVerifyCode(val countryCode: String?,
                                     val phone: String?,
                                     val pictureCodeId: Long?,
                                     val pictureCode: String?): LoginUIAction()

    data class CheckRegisterVerifyCode(val countryCode: String?,
                                       val phone: String?,
                                       val verifyCode: String?): LoginUIAction()

    /**
     * Wraps one non-null UserRegisterFields instead of separate nullable fields.
     */
    data class RegisterLogin(val data: UserRegisterFields): LoginUIAction()

    data class PhoneVerifyCodeLogin(val countryCode: String?,
                                    val phone: String?,
                                    val verifyCode: String?,
                                    val vtype: String?): LoginUIAction()
    /**
     * The type, which may be null, is a KVerifyCodeType.
     */
    data class GetVerifyCode(val countryCode: String?,
                             val phone: String?,
                             val type: KVerifyCodeType?,
                             val pictureCodeId: Long?,
                             val pictureCode: String?): LoginUIAction()

    data class CheckVerifyCode(val countryCode: String?,
                               val phone: String?,
                               val verifyCode: String?,
                               val verifyCodeType: KVerifyCodeType?): LoginUIAction()

    /**
     * The verify code travels with the new password.
     */
    data class SetNewPassword(val countryCode: String?,
                              val phone: String?,
                              val verifyCode: String?,
                              val password: String?): LoginUIAction()
}
