package cn.obvalia.junior.appointment.studyplan.model

/**
 * A teacher listed with the lesson table, parsed with Gson.
 */
class Teacher(
    val teaid: Long = 0,
    val name: String? = null,
    val avatar: String? = null
)
