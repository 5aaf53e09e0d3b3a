package cn.obvalia.junior.appointment.studyplan.model

/**
 * The teacher's bindable times: the plan starts startexecstamp seconds from now (as
 * StudyPlanViewModel passes it on) and items are the slots.
 */
class TeacherTime(
    val startexecstamp: Long = 0,
    val items: ArrayList<TeacherTimeItem> = arrayListOf()
)
