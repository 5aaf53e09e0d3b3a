/*
 * Holds one navigation bar entry: its selected and normal icons, label, two colors, and
 * destination route.
 */
package com.rendavel.main.junior.menu

import com.rendavel.main.junior.navroute.NavRoute

data class MenuItem(
    var iconSelected: Int,
    var iconNormal: Int,
    var text: Int,
    var colorSelected: Int,
    var colorNormal: Int,
    var navRoute: NavRoute
)
