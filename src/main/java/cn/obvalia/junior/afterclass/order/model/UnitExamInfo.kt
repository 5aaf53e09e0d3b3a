/*
 * Immutable unit-exam summary: display flag, counts and a route.
 */
package cn.obvalia.junior.afterclass.order.model

data class UnitExamInfo (
    val display: Boolean,
    val total: Int,
    val unFinish: Int,
    val route: String)
