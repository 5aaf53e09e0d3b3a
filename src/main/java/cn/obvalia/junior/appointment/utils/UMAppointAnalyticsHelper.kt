/*
 * Declares a singleton object that has no members.
 */
package cn.obvalia.junior.appointment.utils

object UMAppointAnalyticsHelper
