/*
 * Masks a phone number by keeping its start and end and putting one asterisk in place of each
 * hidden middle character.
 */
package com.obvalia.talk.baseservice.util

import android.text.TextUtils

class PhoneNumberUtil {
    companion object {
        /**
         * An n of zero or less gives an empty string.
         */
        fun buildStars(n: Int): String {
            val sb = StringBuilder("")
            for (i in 0 until n) {
                sb.append("*")
            }
            return sb.toString()
        }

        fun maskPhone(phone: String?): String {
            var hidePhone = ""
            if (TextUtils.isEmpty(phone)) {
                return hidePhone
            }

            val prefix: String
            val namePostfix: String
            // Below 6 characters nothing is hidden: "12345" splits into "12" and "345", with zero
            // stars.
            if (phone!!.length < 6) {
                val mid = phone.length / 2
                prefix = phone.substring(0, mid)
                namePostfix = phone.substring(mid)
            } else {
                // From 6 characters up, the first three and last three stay visible: "13812345678"
                // becomes "138*****678".
                prefix = phone.substring(0, 3)
                namePostfix = phone.substring(phone.length - 3)
            }

            return prefix + buildStars(phone.length - prefix.length - namePostfix.length) + namePostfix
        }
    }

}
