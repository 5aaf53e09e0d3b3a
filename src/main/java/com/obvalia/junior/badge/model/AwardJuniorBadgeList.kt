package com.obvalia.junior.badge.model

import com.obvalia.talk.baseservice.data.GsonParseData

/**
 * The "ent" object of the earned-badge list.
 */
data class AwardJuniorBadgeList(val items: List<AwardJuniorBadge>?) : GsonParseData
