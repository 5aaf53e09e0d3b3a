/*
 * Mutable tab state: the initial tab and whether the preferred tab shows.
 */
package cn.obvalia.junior.appointment.selectteacher.viewmodel

data class TabConfig(
    var defaultTab: Int,
    var showPreferredTab: Boolean
)
