package com.rendavel.libtencentai.model

import androidx.annotation.IntDef

/**
 * Why the local user left the room: 0 by exitRoom, 1 kicked out, 2 the room was dismissed; -1 for
 * any other reason.
 */
@IntDef(-1, 0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LocalExitRoomReason
