package cn.obvalia.junior.appointment.model

/**
 * A time offered for an appointment: its hour and minute of the day, and stamp, the time itself
 * in seconds. Equal values are the same time, which is how the time picker keeps its selection.
 */
data class AppointmentDateTime(
    val hour: Int,
    val minute: Int,
    val stamp: Long = 0
)
