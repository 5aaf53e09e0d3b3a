/*
 * Holds password helpers. One validates a password through the given strategy unless the check is
 * skipped. The other attaches a watcher that strips spaces from an EditText as the user types,
 * while keeping the cursor after the same character.
 */
package com.obvalia.talk.baseservice.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.obvalia.talk.baseservice.passwd.IPasswdStrategy

/**
 * 密码工具类
 *
 */
object PasswordUtil {

    /**
     * 密码校验
     * @param passwdStrategy passwd
     * @return 校验是否成功
     */
    fun checkPassword(passwdStrategy: IPasswdStrategy, password: String, skipCheck: Boolean):
            Boolean {

        // When skipCheck is true the strategy is never consulted.
        if (skipCheck) {
            return true
        }

        return passwdStrategy.isValid(password)

    }

    /**
     * 输入时移除密码中的空格
     */
    fun initSpaceCheck(passwordInputView: EditText) {
        passwordInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString().contains(" ")) {
                    // The cursor is clamped to the text length so that subSequence below stays in
                    // range.
                    val cursor = passwordInputView.selectionEnd.coerceIn(0, s.length)
                    // For example, in "ab cd" with the cursor at 4 (before d), one space lies
                    // before the cursor, so the new cursor is 3 in "abcd", again before d.
                    val removedBeforeCursor = s.subSequence(0, cursor).count { it == ' ' }
                    // setText runs afterTextChanged again, but the new text has no spaces, so the
                    // contains check ends the repeat.
                    passwordInputView.setText(s.toString().replace(" ", ""))
                    passwordInputView.setSelection(cursor - removedBeforeCursor)
                }
            }
        })
    }

}
