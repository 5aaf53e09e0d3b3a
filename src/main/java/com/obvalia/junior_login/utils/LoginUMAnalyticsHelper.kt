/*
 * Declares a class with a private constructor and an empty companion object.
 */
package com.obvalia.junior_login.utils

class LoginUMAnalyticsHelper private constructor() {

    companion object
}
