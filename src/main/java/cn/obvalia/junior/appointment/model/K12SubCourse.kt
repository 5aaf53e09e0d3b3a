package cn.obvalia.junior.appointment.model

/**
 * One sub-course of a K12 course; it carries its parent's k12Grade.
 */
data class K12SubCourse(
    val k12Grade: Int,
    val kid: Long,
    val title: String
) {
    val courseTitle: String
        get() = title
}
