package cn.obvalia.junior.appointment.studyplan.model

/**
 * One weekly slot of a teacher. startstamp is in seconds; a positive peer means the slot is
 * already taken by this student with another teacher; select marks the student's own slot.
 */
class TeacherTimeItem(
    val startstamp: Long = 0,
    val peer: Int = 0,
    val select: Boolean = false
)
