/*
 * Accepts passwords of 8 to 16 characters that mix at least two character groups. When a rule
 * fails, it shows a toast for the first failing rule and returns false. The hint is the string
 * given at construction, and the context is ignored.
 */
package com.obvalia.talk.baseservice.passwd

import android.content.Context
import android.text.TextUtils

import com.obvalia.talk.baseservice.R
import com.obvalia.utils.toast.ToastUtil

import java.util.HashSet

/**
 * 密码 8-16位，字母区分大小写，至少2种组合
 *
 */
class ComplexPasswdStrategy(private val passwordHint: String) : IPasswdStrategy {
    override fun getPasswordHint(context: Context): String {
        return passwordHint
    }

    override fun isValid(password: String): Boolean {
        if (TextUtils.isEmpty(password) || password.length < 8) {
            ToastUtil.show(R.string.passwd_complex_too_short)
            return false
        }
        if (password.length > 16) {
            ToastUtil.show(R.string.passwd_complex_too_long)
            return false
        }
        // There are four groups: digit, uppercase, lowercase and other. For example, "abcdefgh"
        // has one group and fails, while "abcdefg1" has two and passes.
        val groups: MutableSet<String> = HashSet()
        for (i in password.indices) {
            val c = password[i]
            if (Character.isLetterOrDigit(c)) {
                if (Character.isDigit(c)) {
                    groups.add("digit")
                } else if (Character.isUpperCase(c)) {
                    groups.add("uppercase")
                } else {
                    // Every letter that is not uppercase lands here, including letters without
                    // case.
                    groups.add("lowercase")
                }
            } else {
                // Spaces and punctuation count as the other group.
                groups.add("other")
            }
        }
        if (groups.size < 2) {
            ToastUtil.show(R.string.passwd_complex_mix_required)
            return false
        }
        return true
    }

}
