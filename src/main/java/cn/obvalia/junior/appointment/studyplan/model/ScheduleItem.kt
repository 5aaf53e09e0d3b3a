package cn.obvalia.junior.appointment.studyplan.model

import com.obvalia.talk.baseservice.data.GsonParseData

/**
 * One weekly time of a recommended study plan. stamp is in seconds.
 */
data class ScheduleItem(
    val stamp: Long?,
    val text: String?
) : GsonParseData
