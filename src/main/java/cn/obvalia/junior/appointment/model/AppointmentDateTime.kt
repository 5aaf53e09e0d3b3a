package cn.obvalia.junior.appointment.model

/**
 * A time of day offered for an appointment. Equal values are the same time, which is how the time
 * picker keeps its selection.
 */
data class AppointmentDateTime(
    val hour: Int,
    val minute: Int
)
