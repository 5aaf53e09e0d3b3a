/*
 * Holds a second alias table giving a pad route, mostly a fragment or "outer" route, for an
 * activity route. getFragmentRoute returns null for any route not in it, including null. Many keys
 * are targets of OpenRouteMapping, such as "/wallet/activity/my", so this lookup fits paths
 * already mapped there.
 */
package com.obvalia.talk.baseservice.route

import com.obvalia.talk.baseservice.data.UiStyleValue

object PadRouteMapping {

    /**
     * Filled only in init and read-only afterwards; no null key is ever put, so a null lookup
     * finds nothing.
     */
    private val padRouteAliases = HashMap<String, String>()

    /**
     * Runs once, on first use of the object, so the course route is fixed by UiStyleValue.uiStyle
     * at that moment; a later change of uiStyle does not update it.
     */
    init {
        // uiStyle 2 picks the singapore course route; any other value picks the junior one.
        padRouteAliases["/junior_appointment/list/junior"] =
            if (UiStyleValue.uiStyle == 2) "/main/singapore/course" else "/main/junior/course"
        padRouteAliases["/course/activity/buy/collection"] = "/course/fragment/buy/collection"
        padRouteAliases["/wallet/activity/my"] = "/wallet/fragment/junior"
        padRouteAliases["/pay/coupon/mycoupon"] = "/pay/coupon/fragment/mycoupon"
        padRouteAliases["/podcast/all"] = "/moments/main/fragment"
        padRouteAliases["/base_appointment/schedule/activity/otherscheduletable"] = "/base_appointment/schedule/fragment/otherscheduletable"
        padRouteAliases["/junior_appointment/select/single/teacher"] = "/junior_appointment/select/single/teacher/fragment/outer"
        padRouteAliases["/rendavel_settings/set/activity"] = "/rendavel_settings/set/fragment"
        padRouteAliases["/junior_setting/junior/account/info"] = "/junior_setting/junior/account/info/fragment"
        padRouteAliases["/message/activity/list"] = "/message/fragment/list"
        padRouteAliases["/badge/junior/center"] = "/badge/junior/fragment/center"
        padRouteAliases["/junior_appointment/select/single/search/teacher"] = "/junior_appointment/select/single/search/teacher/fragment"
        padRouteAliases["/moments/podcast/detail"] = "/moments/podcast/detail_fragment"
        padRouteAliases["/rendavel_settings/trans/language"] = "/rendavel_settings/language/fragment"
        padRouteAliases["/junior_afterclass/activity/mycourse"] = "/junior_afterclass/fragment/mycourse"
        // This key and the mycourse activity route above lead to the same fragment.
        padRouteAliases["/course/record"] = "/junior_afterclass/fragment/mycourse"
        padRouteAliases["/profile/activity/followers"] = "/profile/fragment/followers"
        padRouteAliases["/profile/activity/my/focus"] = "/profile/fragment/my/focus"
        padRouteAliases["/junior_appointment/vicecourse/join"] = "/junior_appointment/vicecourse/join/fragment"
        padRouteAliases["/junior_homework/homeworkactivity/homework"] = "/junior_homework/homeworkactivity/homework/fragment"
        padRouteAliases["/junior_appointment/parent/studyplan"] = "/junior_appointment/parent/studyplan/outer"
        padRouteAliases["/junior_appointment/parent/studyplanedit"] = "/junior_appointment/parent/studyplanedit/outer"
        padRouteAliases["/junior_appointment/parent/studyplan/success"] = "/junior_appointment/parent/studyplan/success/fragment"
        padRouteAliases["/junior_appointment/cancel"] = "/junior_appointment/cancel/outer"
        padRouteAliases["/junior_appointment/cancel/guide_single_cancel"] = "/junior_appointment/cancel/guide_single_cancel/fragment"
        padRouteAliases["/rating/student/single_class"] = "/rating/student/single_class/outer"
        padRouteAliases["/profile/activity/teachernew"] = "/profile/fragment/teachernew"
        padRouteAliases["/rendavel_settings/change_language"] = "/rendavel_settings/change_language/fragment"
    }

    /** The pad route standing for route, or null when route has none. */
    fun getFragmentRoute(route: String?): String? = padRouteAliases[route]
}
