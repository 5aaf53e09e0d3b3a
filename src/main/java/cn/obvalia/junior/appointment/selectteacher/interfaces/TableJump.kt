/*
 * Declares a single callback for moving a table to a given row.
 */
package cn.obvalia.junior.appointment.selectteacher.interfaces

interface TableJump {
    fun jumpToRow(row: Int)
}
