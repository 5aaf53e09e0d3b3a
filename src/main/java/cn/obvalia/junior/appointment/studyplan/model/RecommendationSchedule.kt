package cn.obvalia.junior.appointment.studyplan.model

import com.obvalia.talk.baseservice.data.GsonParseData
import java.util.ArrayList

/**
 * The recommended teacher and weekly times of a study plan.
 */
data class RecommendationSchedule(
    val teaid: Long?,
    val teachername: String?,
    val avatar: String?,
    val kid: Long?,
    val items: ArrayList<ScheduleItem>?
) : GsonParseData
