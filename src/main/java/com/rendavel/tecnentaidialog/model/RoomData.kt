package com.rendavel.tecnentaidialog.model

/**
 * The room the AI conversation runs in, as the conversation start request answers it.
 */
data class RoomData(
    val sdkAppId: Int,
    val userId: String,
    val userSig: String,
    val roomId: String,
    val taskId: String
)
