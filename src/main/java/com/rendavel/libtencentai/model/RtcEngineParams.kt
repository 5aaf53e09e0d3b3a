package com.rendavel.libtencentai.model

/**
 * What enterRoom needs: the room, the local user, its signature and the TRTC app id.
 */
data class RtcEngineParams(
    val roomId: String,
    val userId: String,
    val userSig: String,
    val sdkAppId: Int
)
