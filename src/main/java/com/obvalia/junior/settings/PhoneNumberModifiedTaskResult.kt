/*
 * Carries a phone-change outcome: res marks success, and errorMessage gives the failure reason.
 */
package com.obvalia.junior.settings

data class PhoneNumberModifiedTaskResult(
        var res: Boolean,
        var errorMessage: String?
)
