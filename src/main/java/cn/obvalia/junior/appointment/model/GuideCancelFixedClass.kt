package cn.obvalia.junior.appointment.model

import java.io.Serializable

/**
 * The fixed class the user may cancel instead; handed to the guide fragment as a Serializable
 * argument.
 */
data class GuideCancelFixedClass(
    val fixedTime: String?,
    val teacherAvater: String?,
    val courseName: String?
) : Serializable
