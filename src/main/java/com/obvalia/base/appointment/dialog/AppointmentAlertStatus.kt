/*
 * Two outcomes a dialog reports; the study-plan flow acts only on kRight.
 */
package com.obvalia.base.appointment.dialog

enum class AppointmentAlertStatus {
    kLeft,
    kRight
}
