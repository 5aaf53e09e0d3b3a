/*
 * Holds a Gson-parsed recommendation: an id, flags for showing the reasons and the schedule, the
 * reason list and the schedule info. Every field is nullable.
 */
package cn.obvalia.junior.appointment.studyplan.model

import com.obvalia.talk.baseservice.data.GsonParseData
import java.util.ArrayList

data class BindStudyPlan(val recommendid: Long?,
            val showreason: Boolean?,
            val showschedule: Boolean?,
            val reasonlist: ArrayList<Feedback>?,
            val scheduleinfo: RecommendationSchedule?) : GsonParseData
