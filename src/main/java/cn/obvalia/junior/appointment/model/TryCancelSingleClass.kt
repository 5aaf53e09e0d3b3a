package cn.obvalia.junior.appointment.model

/**
 * Answer of the cancel try step, in the order the view model builds it: tip, auto hold alert,
 * tryst (sent back as tryStartTime), the reasons offered, course title, lesson tip and lesson
 * alert.
 */
data class TryCancelSingleClass(
    val tip: String?,
    val autoHoldAlert: String?,
    val tryStartTime: Int,
    val reasons: ArrayList<CancelReason>,
    val courseName: String?,
    val lessonTip: String?,
    val lessonAlert: String?
)
