/*
 * Loads two parts of the kid home page through one QueryRoutineSession: curriculum info from a
 * list endpoint, and the next-classroom appointment for the current student. On success, the
 * curriculum handler navigates to the appointment course service and then publishes a parsed
 * CurriculumInfo straight to curriculumInfoLiveData. The appointment handler builds a
 * RecentAppointment in a private field, merging in an optional legacy nextlessoninfo from "ext".
 * The listener's onQueryFinished then copies that field into recentAppointmentLiveData.
 */
package com.rendavel.singaporemath.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.rendavel.junior.model.CurriculumInfo
import com.rendavel.junior.model.RecentAppointment
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.LogEx

import org.json.JSONObject

class SSUserViewViewModel : RendaVelViewModel() {
    val recentAppointmentLiveData = MutableLiveData<RecentAppointment>()
    /**
     * Only handleRecentAppointmentResponse writes this field. After a failed call it keeps its
     * prior value, and the finish listener publishes that value again.
     */
    private var recentAppointment: RecentAppointment? = null
    val curriculumInfoLiveData = MutableLiveData<CurriculumInfo>()

    /**
     * Passes the whole response JSON as a string under "curriculumInfo", or an empty string when
     * data is null, along with a fixed "init" method.
     */
    private fun navigateToAppointmentCourse(data: JSONObject?) {
        val param = Param()
        param.put("method", "init")
        param.put("curriculumInfo", data?.toString() ?: "")
        RouterConstants.navigate(
            null,
            "/junior_appointment/service/appointment/course",
            param
        )
    }

    /**
     * Publishes null when data, "ent" or "mathheadcourse" is missing, because the safe-call chain
     * stops before parse. Otherwise it parses the course with "major" as the first argument.
     */
    private fun parseCurriculumInfo(data: JSONObject?) {
        curriculumInfoLiveData.value = data?.optJSONObject("ent")
            ?.optJSONObject("mathheadcourse")?.let {
                CurriculumInfo.parse("major", it)
            }
    }

    /**
     * The curriculum query sends a null body, while the classroom query sends the student id. Each
     * handler reads only its own task.
     */
    fun buildHomeDataQuery(): QueryRoutineSession.Companion.Builder {
        val postCurriculumInfoParam = JSONObject()
        postCurriculumInfoParam.put("stuid", AccountHelper.getAccount().userId())

        UMAnalyticsHelper.onEvent(ContextUtil.getContext(), "Home_Kid_Page", "首页开始获取进教室接口")
        return QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(fromCache: Boolean) {
                LogEx.logDebug("QueryRoutine - 协程返回结束")
                // Unlike the trial-card listener, this assigns even when the field is null, so
                // observers can receive null.
                recentAppointmentLiveData.value = recentAppointment
            }
        }).addQuery("/kidapi/curriculum/learninfo/list", null) {
            handleCurriculumInfoResponse(this@SSUserViewViewModel, it)
        }.addQuery(
            "/kidapi/ugc/curriculm/record/lesson/next/classroom/info",
            postCurriculumInfoParam
        ) {
            handleRecentAppointmentResponse(this@SSUserViewViewModel, it)
        }.applyNullReturnCache(true).setCacheExpireMinutes(10)
    }

    companion object {
        /**
         * 处理课程信息接口数据
         */
        private fun handleCurriculumInfoResponse(viewModel: SSUserViewViewModel, task: HttpTask) {
            LogEx.logDebug("QueryRoutine - 少儿首页获取权益与练习信息: 返回")
            // The safe calls make a null result count as failure, in which case nothing is
            // navigated or published.
            if (task?.result?.success == true) {
                // Navigation fires before parsing on every successful curriculum response.
                viewModel.navigateToAppointmentCourse(task.result.data)
                viewModel.parseCurriculumInfo(task.result.data)
            }
        }

        /**
         * 处理最近教室数据
         */
        private fun handleRecentAppointmentResponse(viewModel: SSUserViewViewModel, task: HttpTask) {
            LogEx.logDebug("QueryRoutine - 少儿首页获取教室信息: 返回")
            if (task.result.success) {
                UMAnalyticsHelper.onEvent(ContextUtil.getContext(), "Home_Kid_Page", "首页获取进教室接口成功")
                // False when data or "ext" is missing, in which case the legacy block is skipped.
                val hasOldHomeLessonInfo =
                    task.result.data?.optJSONObject("ext")?.has("nextlessoninfo") ?: false
                var oldHomeLessonInfo: RecentAppointment.Nextlessoninfo? = null
                if (hasOldHomeLessonInfo) {
                    val object1 = task.result.data?.optJSONObject("ext")?.optJSONObject("nextlessoninfo")
                    object1?.let {
                        oldHomeLessonInfo = RecentAppointment.Nextlessoninfo(
                            it.optString("unittitle"),
                            it.optString("subtitle"),
                            it.optString("background"),
                            it.optLong("kid")
                        )
                    }
                }

                // An appointment is created whenever lesson info was parsed, even if its content is empty
                val needUseOldHomeLessionInfo = oldHomeLessonInfo != null
                // Content counts as present when any of the three strings is non-empty or kid is
                // nonzero.
                val hasOldHomeLessonContent = oldHomeLessonInfo?.let {
                    (!TextUtils.isEmpty(it.background) || !TextUtils.isEmpty(it.progresstitle) ||
                            !TextUtils.isEmpty(it.coursewaretitle) || it.kid != 0L)
                } ?: false

                // Example: a nextlessoninfo with all empty strings and kid 0 gives needUse true
                // but no content, so the info is cleared. If parse then returns null, an empty
                // RecentAppointment is still created, and its nextlessoninfo stays null.
                if (oldHomeLessonInfo != null && !hasOldHomeLessonContent) {
                    oldHomeLessonInfo = null
                }

                viewModel.recentAppointment = RecentAppointment.parse(task.result.data)
                if (viewModel.recentAppointment == null && needUseOldHomeLessionInfo) {
                    viewModel.recentAppointment = RecentAppointment()
                }
                // Replaces whatever parse put in nextlessoninfo with the legacy value or null.
                // This does nothing only when recentAppointment is still null.
                viewModel.recentAppointment?.nextlessoninfo = oldHomeLessonInfo
            } else {
                // Failure only logs the analytics event and leaves recentAppointment unchanged.
                UMAnalyticsHelper.onEvent(ContextUtil.getContext(), "Home_Kid_Page", "首页获取进教室接口失败")
            }
        }
    }
}
