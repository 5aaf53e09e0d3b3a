package com.obvalia.junior.badge.model

import com.obvalia.talk.baseservice.data.GsonParseData

/**
 * The "ent" object of the list of badges still to earn.
 */
data class CertificateList(val items: List<JuniorBadge>?) : GsonParseData
