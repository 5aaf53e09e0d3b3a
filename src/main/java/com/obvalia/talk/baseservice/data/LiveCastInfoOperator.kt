package com.obvalia.talk.baseservice.data

import android.content.Context
import com.obvalia.image.MemberInfo

/**
 * One live cast as an appointment list shows it: its title and teacher, its detail page and its
 * room.
 */
interface LiveCastInfoOperator {
    val servicer: MemberInfo?

    fun getTitle(): String

    fun openDetail(context: Context)

    fun enterRoom(context: Context)
}
