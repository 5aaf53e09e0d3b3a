/*
 * One list row: type picks the layout, title fills title rows and model fills teacher rows.
 */
package com.rendavel.profile.follow.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.obvalia.talk.profile.profile.ServicerProfile

@StabilityInferred(parameters = 0)
data class FollowedTeacherModel(
    val type: Int,
    val title: String? = null,
    val model: ServicerProfile? = null,
)
