/*
 * Holds one day cell: the reported number and two labels.
 */
package cn.obvalia.junior.appointment.view

data class TimeTable(val index: Int, val en: String, val zh: String)
