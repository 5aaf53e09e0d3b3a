package cn.obvalia.junior.appointment.studyplan.model

/**
 * One fixed weekly lesson of the study plan, parsed with Gson from the lesson table. name and
 * avatar come from the teacher with the same teaid. schedulestamp is in seconds.
 */
class StudyPlan(
    val schedule_id: Long = 0,
    val schedulestamp: Long = 0,
    val teaid: Long = 0,
    val title: String? = null,
    var name: String? = null,
    var avatar: String? = null
)
