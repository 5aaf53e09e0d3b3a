/*
 * A Gson-parsed reason entry whose text and select flag are mutable. select defaults to false.
 */
package cn.obvalia.junior.appointment.studyplan.model

import com.obvalia.talk.baseservice.data.GsonParseData

data class Feedback(
    val id: Int?,
    var text: String?,
    var select: Boolean = false
): GsonParseData
