/*
 * Turns a route string into the path used for lookup: the offline scheme becomes one fixed path,
 * any query is cut off, and a path found in the alias table is swapped for its target. The table
 * is filled once in init and only read afterwards; paths missing from it come back with only the
 * query removed.
 */
package com.obvalia.talk.baseservice.route

import android.text.TextUtils

object OpenRouteMapping {

    /**
     * Keys are exact paths without a query; several keys share one target, such as "/web" and
     * "/offline_web".
     */
    private val routeAliases = HashMap<String, String>()

    fun mapRoute(routeString: String): String {
        // The whole string is dropped here; buildPostcard stores it separately as the "url" param.
        if (routeString.startsWith("palfishoffline://")) {
            return "/classroom/service/open/offline/package"
        }

        var path = routeString

        // buildPostcard reads query parameters from the full string before calling this. Example:
        // "/web?url=x" becomes "/web", then "/webview/service/open/web/page".
        val queryStart = path.indexOf("?")
        if (queryStart >= 0) {
            path = path.substring(0, queryStart)
        }

        // Lookup is exact, so "/web/" or a string with a scheme and host finds no alias and comes
        // back unchanged.
        val alias = routeAliases[path]
        if (!TextUtils.isEmpty(alias)) {
            path = alias!!
        }

        return path
    }

    init {
        routeAliases["/open/podcast/detail"] = "/moments/podcast/detail"
        routeAliases["/util/open"] = "/app_common/service/open/app"
        routeAliases["/web"] = "/webview/service/open/web/page"
        routeAliases["/offline_web"] = "/webview/service/open/web/page"
        routeAliases["/talk/appointment/course"] = "/junior_appointment/appoint/teacher"
        routeAliases["/schedule/default"] = "/junior_appointment/appoint/teacher"
        routeAliases["/talk/interactive/ai/homepage"] = "/intensive/reading/activity/homepage"
        routeAliases["/dispatchcenter"] = "/distribute/activity/center"
        routeAliases["/talk/my/wallet/activity"] = "/wallet/activity/my"
        routeAliases["/open/practice"] = "/junior_homework/homeworkactivity/homework"
        routeAliases["/topic/list"] = "/topic/topic/list"
        routeAliases["/settings"] = "/rendavel_settings/set/activity"
        routeAliases["/kids/buy/list"] = "/course/activity/buy/collection"
        routeAliases["/talk/parent/studyplan/main"] = "/junior_appointment/parent/studyplan"
        routeAliases["/kids/course/list"] = "/junior_appointment/list/junior"
        routeAliases["/talk/profile/student"] = "/profile/activity/student"
        routeAliases["/talk/profile/teacher"] = "/profile/activity/teacher"
        routeAliases["/talk/profile/teachernew"] = "/profile/activity/teachernew"
        routeAliases["/kids/my/focus"] = "/profile/activity/my/focus"
        routeAliases["/class/progress/dialog"] = "/classroom/class/progress/dialog"
        routeAliases["/talk/service/classroom"] = "/classroom/service/classroom"
        routeAliases["/talk/service/open/classroom"] = "/classroom/service/open/classroom"
        routeAliases["/appointment/office/cancel"] = "/teacher_appointment/office/cancel"
        routeAliases["/talk/schedule/timemanager"] = "/base_appointment/schedule/activity/timemanager"
        routeAliases["/talk/schedule/activity/otherscheduletable"] = "/base_appointment/schedule/activity/otherscheduletable"
        routeAliases["/certificatebadge/center"] = "/badge/junior/center"
        routeAliases["/live/home"] = "/livecast/directbroadcasting/hall"
        routeAliases["/podcast/all"] = "/moments/main"
        routeAliases["/settings/account/cancel"] = "/rendavel_settings/cancelaccount"
        routeAliases["/account/modify/certificate"] = "/teacher_setting/setting/modify/certification"
        routeAliases["/userinfo/teacher/videointro/edit"] = "/teacher_setting/video/intro"
        routeAliases["/talk/service/profile"] = "/app_common/service/profile"
        routeAliases["/interactive/class/direct/enter"] = "/classroom/aiclass/direct/enter"
    }
}
