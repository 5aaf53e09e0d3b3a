package com.rendavel.libtencentai.model

import androidx.annotation.IntDef

/**
 * Why a remote user left the room: 0 left, 1 timed out, 2 kicked out, 3 switched to audience; -1
 * for any other reason.
 */
@IntDef(-1, 0, 1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class RemoteExitRoomReason
