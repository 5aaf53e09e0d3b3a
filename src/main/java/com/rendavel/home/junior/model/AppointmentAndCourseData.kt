package com.rendavel.home.junior.model

import com.rendavel.junior.model.RecentAppointment
import org.json.JSONObject

/**
 * One snapshot of the home page's course data: the curriculum reply, the next lesson and the
 * trial card. isCache tells that the values came from the query cache.
 */
class AppointmentAndCourseData(
    val curriculumInfo: JSONObject?,
    val recentAppointment: RecentAppointment?,
    val trialCardData: TrialCardData?,
    val isOfficialStudent: Boolean,
    val isCache: Boolean
)
