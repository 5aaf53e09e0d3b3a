/*
 * Lets an implementer be given a TableJump through one setter.
 */
package cn.obvalia.junior.appointment.selectteacher.interfaces

interface TableJumpUser {
    fun setTableJump(tableJump: TableJump)
}
