/*
 * Checks passwords by length alone, from 6 to 20 characters inclusive, and shows a toast for
 * whichever bound fails. The hint is the constructor string, and the context is ignored.
 */
package com.obvalia.talk.baseservice.passwd

import android.content.Context
import android.text.TextUtils

import com.obvalia.talk.baseservice.R
import com.obvalia.utils.toast.ToastUtil

class SimplePasswdStrategy(private val passwordHint: String) : IPasswdStrategy {
    override fun getPasswordHint(context: Context): String {
        return passwordHint
    }

    override fun isValid(password: String): Boolean {
        // Empty input gets the too-short message.
        if (TextUtils.isEmpty(password) || password.length < 6) {
            ToastUtil.show(R.string.passwd_simple_too_short)
            return false
        }
        if (password.length > 20) {
            ToastUtil.show(R.string.passwd_simple_too_long)
            return false
        }
        return true
    }
}
