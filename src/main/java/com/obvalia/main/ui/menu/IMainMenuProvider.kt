/*
 * Contract for main-screen tab providers: menu entries, matching fragments, and a per-tab badge
 * refresh.
 */
package com.obvalia.main.ui.menu

import androidx.fragment.app.Fragment

import com.obvalia.main.ui.MainMenu

import java.util.ArrayList

interface IMainMenuProvider {
    val menus: ArrayList<MainMenu>
    val fragments: ArrayList<Fragment>
    fun showTabBadge(tabId: Int)
}
