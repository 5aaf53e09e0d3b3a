/*
 * Adds home page queries to a QueryRoutineSession builder, one extension function per endpoint,
 * each pairing a path and an optional JSON payload with a private handler. The handler turns the
 * HttpTask result into a model and passes it to the caller's callback. The endpoints differ in
 * when that callback fires. The banner, purchase-status, teacher and trial-card handlers always
 * call back, falling back to null, false, an empty list or defaults. The next-classroom and
 * learn-info handlers call back only on a successful response. Account-dependent payloads read the
 * user id from AccountHelper when the query is built, not when it runs.
 */
package com.rendavel.home.common.viewmodel

import android.text.TextUtils
import com.google.gson.Gson
import com.rendavel.home.junior.model.CardFlows
import com.rendavel.junior.model.MakeupAmount
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.LogEx
import org.json.JSONObject

fun QueryRoutineSession.Companion.Builder.requestNextClassroomInfo(
    result: (RecentAppointment?) -> Unit
) {
    val jsonObject = JSONObject()
    jsonObject.put("stuid", AccountHelper.getAccount().userId)
    jsonObject.put("is_k12_version", true)
    addQuery(
        "/kidapi/ugc/curriculm/record/lesson/next/classroom/info",
        jsonObject
    ) {
        handleNextClassroomResponse(result, it)
    }
}

/**
 * Failure or a null task only records an analytics event, so the caller's result is never invoked
 * in that case.
 */
private fun handleNextClassroomResponse(
    result: (RecentAppointment?) -> Unit,
    task: HttpTask?
) {
    if (task != null && task.result?.success == true) {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页获取进教室接口成功")
        val data = task.result.data
        val ext = data?.optJSONObject("ext")
        val nextlessoninfo = ext?.optJSONObject("nextlessoninfo")
        var nextlessoninfoItem: RecentAppointment.Nextlessoninfo? = null
        // A Nextlessoninfo item is built only when data, ext and ext.nextlessoninfo are all
        // present; optString and optLong fill absent fields with empty strings and 0.
        if (data != null && ext != null && nextlessoninfo != null) {
            val unittitle = nextlessoninfo.optString("unittitle")
            val subtitle = nextlessoninfo.optString("subtitle")
            val background = nextlessoninfo.optString("background")
            val kid = nextlessoninfo.optLong("kid")
            nextlessoninfoItem = RecentAppointment.Nextlessoninfo(
                unittitle, subtitle, background, kid
            )
        }

        var isNextLessonInfoEmpty = true
        // The flag is cleared only when no item was built, so a failed RecentAppointment.parse
        // then yields null instead of an empty RecentAppointment.
        if (nextlessoninfoItem == null
        ) {
            isNextLessonInfoEmpty = false
        } else {
            // An item whose checked fields are all empty and whose kid is 0 is discarded, so the
            // appointment gets a null nextlessoninfo rather than a blank one.
            if (TextUtils.isEmpty(nextlessoninfoItem.background)

                && TextUtils.isEmpty(nextlessoninfoItem.progresstitle)

                && TextUtils.isEmpty(nextlessoninfoItem.coursewaretitle)

                && nextlessoninfoItem.kid == 0L
            ) {
                nextlessoninfoItem = null
            }

        }
        var recentAppointment = RecentAppointment.parse(task.result.data)
        if (recentAppointment == null) {
            recentAppointment = if (isNextLessonInfoEmpty) RecentAppointment() else null
        }


        // Whatever nextlessoninfo the parsed appointment had is replaced by the item built above,
        // including by null.
        recentAppointment?.let {
            it.nextlessoninfo = nextlessoninfoItem
        }

        result(recentAppointment)
    } else {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页获取进教室接口失败")
    }
}

fun QueryRoutineSession.Companion.Builder.requestBuyBannerInfo(
    result: (MakeupAmount?) -> Unit
) {
    addQuery("/kidapi/banner/buy/info", null) {
        handleBuyBannerResponse(result, it.result)
    }
}

private fun handleBuyBannerResponse(
    result: (MakeupAmount?) -> Unit,
    response: HttpEngine.Result
) {
    // On success the MakeupAmount comes from Gson mapping of data.ent.item; a missing ent or item,
    // or a failed response, gives null, and the callback runs in every case.
    val bannerInfo =
        if (response.success) {
            var ent = response.data.optJSONObject("ent")
            ent =
                ent?.optJSONObject("item")
            ent?.let {
                Gson().fromJson(
                    it.toString(),
                    MakeupAmount::class.java

                )
            }
        } else {
            null
        }
    result(bannerInfo)
}

fun QueryRoutineSession.Companion.Builder.requestOfficialKidBuyStatus(
    result: (Boolean) -> Unit
) {
    addQuery("/ugc/curriculum/isbuy/officialkid", null) { task ->
        handleOfficialKidBuyResponse(result, task.result)
    }
}

private fun handleOfficialKidBuyResponse(
    result: (Boolean) -> Unit,
    response: HttpEngine.Result
) {
    // optBoolean yields false when "ssok" is absent, so the callback gets false both for a failed
    // request and for a response without that field.
    val isSuccess = if (response.success) {
        response.data.optBoolean("ssok")
    } else {
        false
    }
    result(isSuccess)
}

fun QueryRoutineSession.Companion.Builder.requestLearnInfoList(
    result: (JSONObject?) -> Unit
) {
    addQuery(
        "/kidapi/curriculum/learninfo/list",
        JSONObject().put("is_k12_version", true)
    ) {
        handleLearnInfoResponse(result, it)
    }
}

private fun handleLearnInfoResponse(
    result: (JSONObject?) -> Unit,
    task: HttpTask?
) {
    LogEx.logDebug("QueryRoutine - 少儿首页获取权益与练习信息: 返回")
    // The raw data object is handed on unparsed, and nothing is reported when the request fails.
    if (task != null && task.result?.success == true) {
        result(task.result.data)
    }
}

fun QueryRoutineSession.Companion.Builder.requestExcellentTeachers(
    result: (ArrayList<ServicerProfile>) -> Unit
) {
    addQuery(
        "/ugc/curriculum/excellent/get",
        JSONObject()
    ) { task ->
        handleExcellentTeachersResponse(result, task)
    }
}

private fun handleExcellentTeachersResponse(
    result: (ArrayList<ServicerProfile>) -> Unit,
    task: HttpTask
) {
    // The list starts empty and is returned as is when the request fails or ent or userinfos is
    // missing, so the caller always receives a list.
    val teachersList = arrayListOf<ServicerProfile>()
    if (task.result.success) {
        task.result.data.optJSONObject("ent")?.let { ent ->
            val userInfos = ent.optJSONArray("userinfos") ?: return@let
            // Both objects map a teacher id, as a string key, to a note and a teaching-age string;
            // a missing map gives null for every teacher.
            val certificates = ent.optJSONObject("teacertificationtype")
            val teachingGrade = ent.optJSONObject("teachingage")
            for (i in 0 until userInfos.length()) {
                val teacher = ServicerProfile()
                teachersList.add(teacher.parse(userInfos.optJSONObject(i)))
                // The note and teaching age are looked up after parsing so that teacher.id() is
                // already set.
                teacher.setNote(
                    certificates?.optString(
                        teacher.id().toString()
                    )
                )
                teacher.setTeachingAge(
                    teachingGrade?.optString(
                        teacher.id().toString()
                    )
                )
            }

        }
    }

    result(teachersList)
}

fun QueryRoutineSession.Companion.Builder.requestTrialCard(
    result: (TrialCardData, String) -> Unit
) {
    val json = JSONObject().apply {
        put("stuid", AccountHelper.getAccount().userId)
        put("classcardversion", 100)
    }
    addQuery(
        "/teacherapi/audition/official/classcard/get",
        json
    ) { task ->
        handleTrialCardResponse(result, task)
    }
}

private fun handleTrialCardResponse(
    result: (TrialCardData, String) -> Unit,
    task: HttpTask
) {
    LogEx.logDebug("QueryRoutine - 少儿首页获取试听信息: 返回")
    // These defaults are delivered unchanged when the request fails or ent is missing.
    var trialCardData = TrialCardData.default
    var route = ""
    if (task.result.success) {
        val data = task.result.data
        data?.optJSONObject("ent")?.let { ent ->
            val cardFlowsList = arrayListOf<CardFlows>()
            // Each card flow entry defaults to empty strings and false for absent fields.
            ent.optJSONArray("cardflows")?.let { cardflows ->
                for (i in 0 until cardflows.length()) {
                    val item = cardflows.optJSONObject(i)
                    val flowimg = item.optString("flowimg", "")
                    val flowdesc = item.optString("flowdesc", "")
                    val isshowstyle = item.optBoolean("isshowstyle", false)
                    cardFlowsList.add(CardFlows(flowimg, flowdesc, isshowstyle))
                }
            }
            val title = ent.optString("title")
            val carddesc = ent.optString("carddesc")
            val cardcolour = ent.optString("cardcolour")
            val classimage = ent.optString("classimage")
            val classstatus = ent.optInt("classstatus")
            val classstamp = ent.optLong("classstamp")
            val applyextrainfostatus = ent.optInt("applyextrainfostatus")
            val classdate = ent.optLong("classdate")
            val router = ent.optString("router")
            // Cards without a cardtype field fall back to 900.
            val cardtype = ent.optInt("cardtype", 900)
            val isshowfeedback = ent.optBoolean("isshowfeedback")
            val feedbackrouter = ent.optString("feedbackrouter", "")
            var auditionRoute = ""

            // The audition route is passed on only when isshowapplyaudition is true; otherwise the
            // second callback argument stays empty.
            if (ent.optBoolean("isshowapplyaudition")) {
                auditionRoute = ent.optString("applyauditionrouter", "")
            }
            route = auditionRoute
            trialCardData = TrialCardData(
                title, carddesc, cardcolour, classimage, classstatus, classstamp,
                applyextrainfostatus, classdate, router, cardtype, isshowfeedback, feedbackrouter,
                cardflows = cardFlowsList
            )

        }
    }

    result(trialCardData, route)
}
