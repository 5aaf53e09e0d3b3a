/*
 * Opens a classroom from an offline-package url. parseData stores the raw url. startService
 * decodes it, splits it at the first "?" into a base url and a query string, parses the query into
 * a map, and takes the class type from the "classtype" parameter or, if that is absent, from
 * resolveClassType on the base url. Types 0 and 1, or a query containing "classtype=8", enter by
 * lessonid and roomid from the map, and fall back to ClassroomActivityBuilder when roomid is
 * missing. Every other type reads its ids from the decoded url through applyRouterParams and
 * enters with the type as the mode.
 */
package com.rendavel.classroom.component

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.classroom.builder.ClassRoomOption
import com.rendavel.classroom.builder.ClassroomActivityBuilder
import com.rendavel.onlineclass.router.ClassroomRouter
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap

@Route(path = "/classroom/service/open/offline/package")
class OfflinePackageNewService: RendaVelProvider() {

    private var url = ""

    companion object{
        /**
         * Matched below as the literal text "classtype=8" inside the query string, not as a parsed
         * number.
         */
        const val classTypeFlag = 8
    }

    override fun parseData(param: Param) {
        url = param.getString("url", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        // An empty url or a null activity returns false without any decoding.
        if (!TextUtils.isEmpty(url) && activity != null) {
            try {
                // Decoding here turns an encoded "?" into a real one so the split below can find
                // it. parseQueryMap then decodes each pair a second time.
                val decodeUrl = URLDecoder.decode(url, StandardCharsets.UTF_8.name())
                if (TextUtils.isEmpty(decodeUrl)) {
                    return RouteResult(false)
                }
                // indexOf gives -1 when there is no "?". A "?" at index 0 also counts as no query,
                // because of the > 0 tests.
                val webUrlParamPosition = decodeUrl.indexOf("?")
                var webUrl = decodeUrl
                var webParam = ""

                if (webUrlParamPosition > 0) {
                    webUrl = decodeUrl.substring(0, webUrlParamPosition)
                }

                // Example: "a/index.html?x=1" gives an index of 12, so webUrl is "a/index.html"
                // and webParam is "x=1". A trailing "?" leaves webParam empty.
                if (webUrlParamPosition > 0 && decodeUrl.length > webUrlParamPosition + 1) {
                    webParam = decodeUrl.substring(webUrlParamPosition + 1)
                }
                // webParam is never null, so the map is always returned. An empty webParam yields
                // a single entry with key "" and value "1".
                val params = parseQueryMap(webParam)

                var type = 0

                if (params?.get("classtype") != null) {
                    // An explicit classtype beats the url-based guess. For example, classtype=3 on
                    // the live-class index url gives 3.
                    type = params["classtype"]?.toInt() ?: 0
                } else {
                    type = resolveClassType(webUrl)
                }

                // The raw query string becomes the title, and the same router is used by both
                // branches below.
                val router = ClassroomRouter.create().withCustomUrl(webUrl).withTitle(webParam)

                // Example: classtype=8 gives type 8, which is neither 0 nor 1 but passes through
                // the text check.
                if (type == 1 || type == 0 || webParam.contains("classtype=$classTypeFlag")) {
                    // 这几类课堂按 lessonid / roomid 进入
                    val lessonid = params?.get("lessonid")
                    val roomid = params?.get("roomid")
                    // Only the value 1 turns on muting. A missing "playback" or a value of 0 gives
                    // false.
                    val playback = (params?.get("playback")?.toInt() ?: 0) == 1

                    // With both ids, lessonid goes in as the plan id, roomid as the teacher id,
                    // and the router enters in mode 0. With only lessonid, a single-class option
                    // marked not started and carrying the raw query as extra is opened instead.
                    if (!TextUtils.isEmpty(lessonid)) {
                        if (!TextUtils.isEmpty(roomid)) {
                            router.withPlanId(lessonid!!.toLong())
                            router.withTeacherId(roomid!!.toLong())
                            router.withMuted(playback)
                            router.enter(activity, 0)
                        } else {
                            val option = ClassRoomOption(lessonid!!.toLong(), CourseType.kSingleClass)
                            option.isStarted = false
                            option.extra = webParam
                            ClassroomActivityBuilder(activity, option).openDefault()
                        }
                    } else {
                        // A missing or empty lessonid is the only failure return in this branch.
                        return RouteResult(false)
                    }
                } else {
                    // Other types read their ids from the decoded url, not from the parsed map,
                    // and enter with type as the mode.
                    applyRouterParams(router, decodeUrl)
                    router.enter(activity, type)
                }
            } catch (e: UnsupportedEncodingException) {
                return RouteResult(false)
            }
            // Reached after either branch has entered.
            return RouteResult(true)
        }
        return RouteResult(false)
    }

    /**
     * Each key is read from the full decoded url. An absent or empty key leaves its setter
     * uncalled. For orientation, "1" gives mode 1 and any other value gives 0.
     */
    private fun applyRouterParams(router: ClassroomRouter, decodeUrl: String) {
        val uri = Uri.parse(decodeUrl)
        readQueryParam(uri, "lessonid") {
            it?.let { lessonId -> router.withPlanId(lessonId.toLong()) }
        }
        readQueryParam(uri, "roomid") {
            it?.let { roomId -> router.withTeacherId(roomId.toLong()) }
        }
        readQueryParam(uri, "prepareid") {
            it?.let { prepareId -> router.withLessonId(prepareId.toLong()) }
        }
        readQueryParam(uri, "src") {
            it?.let { src -> router.withEntranceType(src.toInt()) }
        }
        readQueryParam(uri, "homeworkid") {
            it?.let { homeworkId -> router.withCourseId(homeworkId.toLong()) }
        }
        readQueryParam(uri, "orientation") {
            it?.let { mode ->
                router.withMode(
                    if (mode == "1") {
                        1
                    } else if (mode == "0") {
                        0
                    } else {
                        0
                    }
                )
            }
        }
    }

    /**
     * Empty and missing values both reach the function as null, so callers need only a null check.
     */
    private fun readQueryParam(uri: Uri, key: String, function: (String?)->Unit) {
        val result = uri.getQueryParameter(key)
        if (!TextUtils.isEmpty(result)) {
            function(result)
        } else {
            function(null)
        }
    }

    /**
     * Cuts off everything from the last "#", splits on "&" and decodes each side. A pair without
     * "=" maps to "1", and a later duplicate key overwrites an earlier one. Pairs that throw while
     * decoding are skipped. Example: "a=1&b&a=2" gives {a=2, b=1}.
     */
    private fun parseQueryMap(query: String?): Map<String, String>? {
        if (query == null) {
            return null
        }
        var query = query
        if (query.contains("#")) {
            query = query.substring(0, query.lastIndexOf("#"))
        }
        val queryMap: MutableMap<String, String> = LinkedHashMap()
        val pairs = query.split("&")
        for (pair in pairs) {
            try {
                val idx = pair.indexOf("=")
                if (idx >= 0) {
                    val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                    val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                    queryMap[key] = value
                } else {
                    val key = URLDecoder.decode(pair, "UTF-8")
                    queryMap[key] = "1"
                }
            } catch (e: Exception) {
            }
        }
        return queryMap
    }

    /**
     * Exact matches on four known index urls map to 0, 1, 5 and 3. Any other url containing "math"
     * gives 7, and everything else gives 0.
     */
    fun resolveClassType(offlinePackageUrl: String): Int {
        if (offlinePackageUrl == "palfishoffline://class/rtc/class/index.html") {
            return 0
        } else if (offlinePackageUrl == "palfishoffline://ai/rtc/ai/index.html") {
            return 1
        } else if (offlinePackageUrl == "palfishoffline://classroom_prepare/index.html") {
            return 5
        } else if (offlinePackageUrl == "palfishoffline://classroom_review/index.html") {
            return 3
        } else {
            if (offlinePackageUrl.contains("math")) {
                return 7
            }
            return 0
        }
    }
}
