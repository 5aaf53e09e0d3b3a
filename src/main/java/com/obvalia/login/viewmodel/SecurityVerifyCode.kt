/*
 * Source-retained annotation for value parameters; not kept in compiled class files.
 */
package com.obvalia.login.viewmodel

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class SecurityVerifyCode {
    companion object
}
