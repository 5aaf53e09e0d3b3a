package com.obvalia.junior.badge.model

import com.obvalia.talk.baseservice.data.GsonParseData

/**
 * One badge the student has earned, as the "got/list" answer holds it. Gson fills the fields by
 * these names.
 */
data class AwardJuniorBadge(
    val icon: String?,
    val gotway: String?,
    val countdesc: String?,
    val router: String?
) : GsonParseData
