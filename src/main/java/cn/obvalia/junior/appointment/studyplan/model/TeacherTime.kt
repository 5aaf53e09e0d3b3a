package cn.obvalia.junior.appointment.studyplan.model

/**
 * The teacher's bindable times: the plan starts at startexecstamp and items are the slots.
 */
class TeacherTime(
    val startexecstamp: Long = 0,
    val items: ArrayList<TeacherTimeItem> = arrayListOf()
)
