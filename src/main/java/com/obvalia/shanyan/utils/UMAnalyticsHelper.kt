/*
 * Each function returns a fixed event-name string for the one-key login page; callers log
 * analytics events under these names.
 */
package com.obvalia.shanyan.utils

/**
 * Names of the one-key login page's analytics events.
 */
object UMAnalyticsHelper {
    fun oneKeyLoginSuccessEvent(): String = "one_key_login_success"

    fun oneKeyLoginFailEvent(): String = "one_key_login_fail"

    fun pictureBookLoginClickEvent(): String = "picture_book_login_click"

    fun pictureBookLoginSuccessEvent(): String = "picture_book_login_success"

    fun pictureBookLoginFailEvent(): String = "picture_book_login_fail"

    fun otherPhoneLoginEvent(): String = "other_phone_login_click"
}
