/*
 * Carries one mutable flag, autoPassword, as the result of a login-register task.
 */
package com.obvalia.junior_login.data.model

data class LoginRegisterTaskResult(var autoPassword: Boolean)
