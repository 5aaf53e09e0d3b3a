/*
 * Declares a route as a path and title, with a private set of preset routes for tab pages.
 */
package com.rendavel.main.junior.navroute

/**
 *  一些跳转的路由页面
 */
data class NavRoute(val path: String, val title: String) {
    /**
     * These presets are private, so only code inside NavRoute can reach them.
     */
    companion object {
        private val trainingHome = NavRoute(path = "/junior/fragment/traininghome", title = "培优首页")
        private val trainingMy = NavRoute(path = "/my/fragment/training_my", title = "培优我的")
        private val courseSchedule = NavRoute(path = "/junior_appointment/junior/fragment", title = "培优课表")
        private val afterClassCourse = NavRoute(path = "/junior_afterclass/fragment/mycourse", title = "培优课后")
    }
}
