/*
 * Immutable badge record implementing GsonParseData: progress as steps of totalsteps, reward kind
 * and amount, display strings, a finish flag and a nullable router.
 */
package com.obvalia.junior.badge.model

import com.obvalia.talk.baseservice.data.GsonParseData

data class JuniorBadge(
    val kind: Int,
    val name: String,
    val subkind: Int,
    val steps: Int,
    val totalsteps: Int,
    val desc: String,
    val rewardkind: Int,
    val rewardnum: Int,
    val icon: String,
    val gotway: String,
    val finish: Boolean,
    val Index: Int,
    val router: String?
) : GsonParseData
