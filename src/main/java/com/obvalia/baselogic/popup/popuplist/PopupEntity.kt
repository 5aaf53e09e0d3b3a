/*
 * Describes one queued popup: its homepage-only flag, its type and its show function. Entries
 * compare by type alone, so sorting orders them by ascending type.
 */
package com.obvalia.baselogic.popup.popuplist

import android.app.Activity

data class PopupEntity(
        val homepageOnly: Boolean,
        val type: Int, val function: Function2<Activity, OnDialogDismiss, Unit>) : Comparable<PopupEntity> {
    override fun compareTo(other: PopupEntity): Int {
        return when {
            type == other.type -> 0
            type < other.type -> -1
            else -> 1
        }
    }
}
