package com.obvalia.talk.baseservice.passwd

import android.content.Context

/**
 * A rule for new passwords: the hint shown by the input, and the check (which tells the user why
 * a password is refused).
 */
interface IPasswdStrategy {
    fun getPasswordHint(context: Context): String
    fun isValid(password: String): Boolean
}
