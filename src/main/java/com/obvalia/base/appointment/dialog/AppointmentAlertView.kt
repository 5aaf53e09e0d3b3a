/*
 * Enumerates two view kinds, a content view and a tips view.
 */
package com.obvalia.base.appointment.dialog

enum class AppointmentAlertView {
  kContentView,
  kTipsView
}
