package cn.obvalia.junior.appointment.model

/**
 * A cancel reason offered by the server: reasonType is sent back when cancelling, reason is shown.
 */
data class CancelReason(
    val reasonType: Int,
    val reason: String
)
