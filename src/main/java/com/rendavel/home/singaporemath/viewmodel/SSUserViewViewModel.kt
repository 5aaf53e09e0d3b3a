/*
 * Loads home-page data for SS users into LiveData. Two HTTP loaders, one for the free-lesson
 * activity and one for the current subtask, post a Gson-parsed model or null. Each posts to a
 * private MutableLiveData that is exposed read-only. Both post null straight away on the
 * "palfih-global" flavor. createLearnInfoQuery returns a cache-first builder with two queries. The
 * learn-info query routes to the course service and updates curriculumInfoLiveData. The
 * next-classroom query builds recentAppointment, which is posted only when the session listener's
 * onQueryFinished runs.
 */
package com.rendavel.home.singaporemath.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.rendavel.home.junior.model.CurriculumInfo
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.singaporemath.model.ChangXueTask
import com.rendavel.home.singaporemath.model.DingKeXiaoTask
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx

import org.json.JSONObject

class SSUserViewViewModel: RendaVelViewModel() {
    /**
     * Carries the appointment from the next-classroom callback to onQueryFinished; a failed
     * response leaves the previous value in place.
     */
    private var recentAppointment: RecentAppointment? = null
    val recentAppointmentLiveData = MutableLiveData<RecentAppointment>()
    val curriculumInfoLiveData = MutableLiveData<CurriculumInfo>()

    /**
     * Only this class can post; observers use the read-only views, where null means no task to
     * show.
     */
    private val changXueTaskLiveData = MutableLiveData<ChangXueTask?>()
    val readOnlyChangXueTask: LiveData<ChangXueTask?> = changXueTaskLiveData

    private val dingKeXiaoTaskLiveData = MutableLiveData<DingKeXiaoTask?>()
    val readOnlyDingKeXiaoTask: LiveData<DingKeXiaoTask?> = dingKeXiaoTaskLiveData

    fun loadFreeLessonInfo() {
        // Posts null instead of returning silently, so observers still get an update on this
        // flavor.
        if (BaseApp.getInstance().getFlavor() == "palfih-global") {
            changXueTaskLiveData.postValue(null)
            return
        }

        HttpTaskBuilder("/teacherapi/teacheractivity/freelesson/get/activityinfo")
            .addParam("freelessontype", 2)
            .addParam("uid", AccountHelper.getAccount().userId)
            .setListener {
                // Every failure path, whether the request fails or "ent" or "info" is missing,
                // falls through to the null post below.
                if (it.result.success) {
                    val ent = it.result.data.optJSONObject("ent")
                    if (ent != null) {
                        val info = ent.optJSONObject("info")
                        if (info != null) {
                            // The info object is turned back into a string so Gson can map it onto
                            // ChangXueTask.
                            changXueTaskLiveData.postValue(Gson().fromJson(info.toString(), ChangXueTask::class.java))
                            return@setListener
                        }
                    }
                }
                changXueTaskLiveData.postValue(null)
            }
            .execute()
    }

    /**
     * 加载当前子任务的任务详情
     */
    fun loadCurrentSubtask(kid: Long) {
        // A kid of 0 is treated as having no current subtask.
        if (BaseApp.getInstance().getFlavor() == "palfih-global" || kid == 0L) {
            dingKeXiaoTaskLiveData.postValue(null)
            return
        }

        HttpTaskBuilder("/teacherapi/teacheractivity/task/currentsubtaskinfo")
            .addParam("kid", kid)
            .addParam("stuid", AccountHelper.getAccount().userId)
            .setListener {
                if (it.result.success) {
                    val ent = it.result.data.optJSONObject("ent")
                    if (ent != null) {
                        // The whole "ent" object, not a nested field, maps to DingKeXiaoTask.
                        dingKeXiaoTaskLiveData.postValue(Gson().fromJson(ent.toString(), DingKeXiaoTask::class.java))
                        return@setListener
                    }
                }
                dingKeXiaoTaskLiveData.postValue(null)
            }
            .execute()
    }

    /**
     * 获取少儿首页预约信息请求的builder
     */
    fun createLearnInfoQuery(): QueryRoutineSession.Companion.Builder {
        val learnInfoRequest = JSONObject()
        learnInfoRequest.put("is_k12_version", true)

        val nextClassRequest = JSONObject()
        nextClassRequest.put("stuid", AccountHelper.getAccount().userId)

        UMAnalyticsHelper.onEvent(
            ContextUtil.getContext(),
            "Home_Kid_Page",
            "首页开始获取进教室接口"
        )

        val listener = object : CoroutineQueryCacheListener {
            override fun onQueryFinished(cacheFirst: Boolean) {
                LogEx.logDebug("QueryRoutine - 协程返回结束")
                // Posts even when recentAppointment is null, so observers must handle a null
                // value.
                recentAppointmentLiveData.postValue(recentAppointment)
            }
        }

        return QueryRoutineSession.Companion.Builder(listener)
            .addQuery("/kidapi/curriculum/learninfo/list", learnInfoRequest) {
                LogEx.logDebug("QueryRoutine - 少儿首页获取权益与练习信息: 返回")
                // A missing response or result counts as failure, so neither step below runs.
                var valid = it?.result?.success ?: false
                if (valid) {
                    // Routes to the course service with the raw data before curriculumInfoLiveData
                    // is updated.
                    navigateToCourse(it?.result?.data)
                    updateCurriculumInfo(it?.result?.data)
                }
            }
            .addQuery("/kidapi/ugc/curriculm/record/lesson/next/classroom/info", nextClassRequest) {
                LogEx.logDebug("QueryRoutine - 少儿首页获取教室信息: 返回")
                if (it.result.success) {
                    UMAnalyticsHelper.onEvent(
                        ContextUtil.getContext(),
                        "Home_Kid_Page",
                        "首页获取进教室接口成功"
                    )

                    // value stays null unless "nextlessoninfo" is a JSON object with some content;
                    // shouldShow records that the object was present.
                    var value: RecentAppointment.Nextlessoninfo? = null
                    var shouldShow = false
                    // nextLessonJson can still be null if nextlessoninfo is present but not a JSON
                    // object.
                    if (it.result.data?.optJSONObject("ext")?.has("nextlessoninfo") == true) {
                        val nextLessonJson =
                            it.result.data?.optJSONObject("ext")?.optJSONObject("nextlessoninfo")
                        if (nextLessonJson != null) {
                            value = RecentAppointment.Nextlessoninfo(
                                nextLessonJson.optString("unittitle"),
                                nextLessonJson.optString("subtitle"),
                                nextLessonJson.optString("background"),
                                nextLessonJson.optLong("kid")
                            )
                            shouldShow = true
                            // Any non-empty text or a non-zero kid keeps value; background,
                            // progresstitle and coursewaretitle are the fields of the constructed
                            // object.
                            if (TextUtils.isEmpty(value.background) && TextUtils.isEmpty(value.progresstitle)
                                && TextUtils.isEmpty(value.coursewaretitle) && value.kid == 0L
                            ) {
                                // shouldShow stays true here. For example, "nextlessoninfo": {}
                                // gives empty strings and kid 0, so value becomes null but
                                // shouldShow is still true.
                                value = null
                            }
                        }
                    }

                    recentAppointment = RecentAppointment.parse(it.result.data)
                    // When parse returns nothing but nextlessoninfo was present, an empty
                    // appointment is created so one is still posted.
                    if (recentAppointment == null && shouldShow) {
                        recentAppointment = RecentAppointment()
                    }
                    // Overwrites whatever parse set, with null when the lesson info was absent or
                    // empty.
                    recentAppointment?.nextlessoninfo = value
                } else {
                    UMAnalyticsHelper.onEvent(
                        ContextUtil.getContext(),
                        "Home_Kid_Page",
                        "首页获取进教室接口失败"
                    )
                }
            }
            .setCacheFirst(true)
            .setCacheExpireMinutes(10)
    }

    private fun navigateToCourse(data: JSONObject?) {
        val params = Param()
        params.put("method", "init")
        // Null data is sent as an empty string, not omitted.
        val curriculumInfo = data?.toString() ?: ""
        params.put("curriculumInfo", curriculumInfo)
        RouterConstants.navigate(
            null,
            "/junior_appointment/service/appointment/course",
            params
        )
    }

    private fun updateCurriculumInfo(data: JSONObject?) {
        // A null data, missing "ent" or missing "mathheadcourse" each post null, clearing any
        // earlier curriculum info.
        val curriculumInfoObj = if (data != null) {
            val ent = data?.optJSONObject("ent")
            if (ent != null) {
                val mathHeadCourseJson = ent.optJSONObject("mathheadcourse")
                if (mathHeadCourseJson != null) {
                    // Parsed under the "major" label.
                    CurriculumInfo.parse("major", mathHeadCourseJson)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        curriculumInfoLiveData.postValue(curriculumInfoObj)
    }
}
