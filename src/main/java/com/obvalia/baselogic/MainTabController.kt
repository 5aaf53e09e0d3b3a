/*
 * Lets a caller switch the main screen's selected tab by its int value.
 */
package com.obvalia.baselogic

interface MainTabController {
    /**
     * 切换tab
     */
    fun selectTab(tab: Int)
}
