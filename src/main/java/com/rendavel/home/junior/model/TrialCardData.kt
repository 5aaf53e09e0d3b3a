package com.rendavel.home.junior.model

import com.obvalia.image.MemberInfo

/**
 * The trial-lesson card of the home page, parsed from the official class card. classStamp and
 * applyStamp are in seconds. cardType 900 (and 100) means there is no card to show.
 */
data class TrialCardData(
    val title: String,
    val buttonText: String,
    val buttonColor: String,
    val background: String,
    val classStatus: Int,
    val classStamp: Long,
    val applyStatus: Int,
    val applyStamp: Long,
    val route: String,
    val cardType: Int,
    val showFeedBack: Boolean,
    val feedBackRoute: String,
    val saleChatType: Int = 0,
    val saleChatContent: String = "",
    val saleName: String = "",
    val cardflows: ArrayList<CardFlows>? = null
) {
    /**
     * The teacher of the trial lesson, set after parsing when the card names one.
     */
    var teacherInfo: MemberInfo? = null

    companion object {
        val default = TrialCardData("", "", "", "", 0, 0L, 0, 0L, "", 900, false, "")
    }
}
