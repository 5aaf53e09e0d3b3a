package cn.obvalia.junior.appointment.model

/**
 * Header row of the vice course join page.
 */
data class ViceCourseJoinHeadInfo(
    val cover: String?,
    val title: String?,
    val desc: String?
)
