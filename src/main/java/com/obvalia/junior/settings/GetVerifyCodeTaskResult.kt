package com.obvalia.junior.settings

/**
 * Result of asking for a verify code: whether a picture code must be solved first (with its id and
 * image address), and whether the phone is already registered.
 */
data class GetVerifyCodeTaskResult(
    val isSuccess: Boolean,
    val needPictureCode: Boolean,
    val pictureCodeId: Long,
    val pictureCodeUrl: String?,
    val isAlreadyRegistered: Boolean,
    val errorMessage: String?
)
