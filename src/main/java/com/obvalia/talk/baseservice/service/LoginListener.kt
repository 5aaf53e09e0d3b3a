package com.obvalia.talk.baseservice.service

/**
 * What ShanYanService reports about a one-click login started by requestOneClickLogin: the auth
 * page opening and closing, and the login's outcome.
 */
interface LoginListener {
    fun onOneKeyLoginFail(code: Int, message: String?)

    fun onAuthPageOpened(code: Int, message: String?)

    fun onAuthPageFinished(code: Int, message: String?)

    fun onLoginSuccess()

    fun onLoginFail(reason: String?)
}
