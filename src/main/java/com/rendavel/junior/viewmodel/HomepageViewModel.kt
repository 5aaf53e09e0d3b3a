/*
 * Backs the junior home page by requesting data from HTTP endpoints and publishing the results
 * through LiveData fields, callbacks, popups or route navigation. Most loaders either run their
 * own HttpTaskBuilder request bound to the lifecycle owner derived from the given context, or
 * attach themselves as a query to a QueryRoutineSession builder supplied by the caller.
 * buildLearnInfoQuery sets up four parallel queries whose callbacks fill the private fields. When
 * that session finishes, the fields are combined into one AppointmentAndCourseData snapshot and
 * published. The account-status and customer-service checks report through lambdas instead of
 * LiveData.
 */
package com.rendavel.junior.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.rendavel.junior.dialog.PackageExpirationDlg
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.CardFlows
import com.rendavel.junior.model.HomeTeacherInfo
import com.rendavel.junior.model.MakeupAmount
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.junior.model.TrialCardData
import com.rendavel.singaporemath.model.RankTrial
import com.rendavel.singaporemath.model.UnfinishHomework
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import org.json.JSONObject

/**
 * Keeps the latest home-page data between requests. The private fields are written only by the
 * buildLearnInfoQuery callbacks, and are read together in postAppointmentAndCourse.
 */
class HomepageViewModel : RendaVelViewModel() {
    /**
     * Raw data object from the learn-info query. It stays null until that query succeeds.
     */
    private var curriculumInfo: JSONObject? = null
    private var recentAppointment: RecentAppointment? = null
    private var trialCard: TrialCardData? = null
    /**
     * Set from the "ssok" flag of the isbuy query. It is false when that query fails.
     */
    private var ssPassed = false
    /**
     * Holds the success flag reported when the learn-info session finishes. It is false until the
     * first session completes.
     */
    private var courseLoaded = false

    val appointmentAndCourse = MutableLiveData<AppointmentAndCourseData>()
    val applyAuditionRouter = MutableLiveData<String>()

    /**
     * Starts at 0 and is updated only by loadRemainLessons. Observers get the read-only view
     * below.
     */
    private val remainLessons = MutableLiveData(0)
    val remainLessonCount: LiveData<Int> = remainLessons

    /**
     * Holds the cover page, jump route and total lesson count of the first curriculum item, or
     * null when there is none.
     */
    val recommendedCourse = MutableLiveData<Triple<String, String, Int>?>()
    val hasNewAchievement = MutableLiveData<Boolean>()
    val makeupAmount = MutableLiveData<MakeupAmount?>()
    val unfinishHomework = MutableLiveData<UnfinishHomework?>()
    val rankTrial = MutableLiveData<RankTrial?>()

    /** 加载课程信息 */
    fun loadCurriculum(context: Context?, builder: QueryRoutineSession.Companion.Builder? = null) {
        // The request body is empty. The same path is used whether the request is queued on the
        // builder or run on its own.
        val json = JSONObject()
        if (builder != null) {
            // When a session builder is given, nothing is sent here. The query runs when the
            // caller executes the session.
            builder.addQuery("/ugc/interactclass/curriculum/get", json) { task ->
                updateRecommendedCourse(task)
            }
        } else {
            HttpTaskBuilder("/ugc/interactclass/curriculum/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task -> updateRecommendedCourse(task) }
                .execute()
        }
    }

    /**
     * Only the first element of ent.items is used. A failed request or an empty or missing list
     * posts null, which clears any earlier recommendation.
     */
    private fun updateRecommendedCourse(task: HttpTask) {
        if (task.result.success) {
            val ent = task.result.data?.optJSONObject("ent")
            val items = ent?.optJSONArray("items")
            if (items != null && items.length() > 0) {
                val first = items.optJSONObject(0)
                recommendedCourse.postValue(
                    Triple(
                        first.optString("coverpage"),
                        first.optString("jumproute"),
                        first.optInt("totallessoncn")
                    )
                )
            } else {
                recommendedCourse.postValue(null)
            }
        } else {
            recommendedCourse.postValue(null)
        }
    }

    /** 加载剩余课时数 */
    fun loadRemainLessons() {
        HttpTaskBuilder("/kidapi/ugc/curriclum/student/remain/lesson/get")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task ->
                if (task.result.success) {
                    // Unlike the other loaders, this one does not use a null-safe call on data.
                    val arr = task.result.data.optJSONArray("ent")
                    if (arr != null) {
                        // Every entry with a positive remain is posted in turn, so the last
                        // positive entry in the array wins. If every entry is zero or less,
                        // nothing is posted and the earlier value stays.
                        for (i in 0 until arr.length()) {
                            val remain = arr.getJSONObject(i).optInt("remain")
                            if (remain > 0) {
                                remainLessons.postValue(remain)
                            }
                        }
                    }
                }
            }
            .execute()
    }

    /** 加载补课金额 */
    fun loadBuyInfo(context: Context?, builder: QueryRoutineSession.Companion.Builder? = null) {
        val json = JSONObject()
        if (builder != null) {
            builder.addQuery("/kidapi/banner/buy/info", json) { task ->
                updateMakeupAmount(task)
            }
        } else {
            HttpTaskBuilder("/kidapi/banner/buy/info")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task -> updateMakeupAmount(task) }
                .execute()
        }
    }

    /**
     * Maps ent.item onto MakeupAmount through Gson. A success without the item posts null. A
     * failed request posts nothing, so observers keep the previous amount.
     */
    private fun updateMakeupAmount(task: HttpTask) {
        if (task.result.success) {
            val ent = task.result.data?.optJSONObject("ent")
            val amountObj = ent?.optJSONObject("item")
            if (amountObj != null) {
                makeupAmount.postValue(
                    Gson().fromJson(amountObj.toString(), MakeupAmount::class.java)
                )
            } else {
                makeupAmount.postValue(null)
            }
        }
    }

    /** 加载客服信息和广告 */
    fun loadCustomerService(
        context: Context?,
        serviceId: Int,
        resultListener: (HomeTeacherInfo?, Poster?) -> Unit
    ) {
        // Both values are captured by the nested callbacks. The listener always gets the teacher
        // info together with the poster found so far, even if either one is null.
        var teacherInfo: HomeTeacherInfo? = null
        var poster: Poster? = null
        HttpTaskBuilder("/kidapi/kidstudentother/homepage/customer/service")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    // A failed request or a missing ent leaves teacherInfo null, but the poster
                    // lookup below still runs.
                    val info = task.result.data.optJSONObject("ent")
                    if (info != null) {
                        teacherInfo = HomeTeacherInfo.parse(info)
                    }
                }
                // 拉取广告
                val advertiseService = ARouter.getInstance()
                    .build("/advertise/service/getposter")
                    .navigation() as? AdvertiseService
                // The service is resolved by route path, and the safe cast returns null if nothing
                // usable is registered. In each of the three branches resultListener is called
                // once: on a poster result, on the failure callback, or right away when no service
                // exists.
                if (advertiseService != null) {
                    // Only the one given serviceId is requested, and only the first returned
                    // poster is kept.
                    advertiseService.queryPosters(null, arrayListOf(serviceId), { _, posters ->
                        if (posters?.isNotEmpty() == true) {
                            poster = posters[0]
                        }
                        resultListener(teacherInfo, poster)
                    }) {
                        resultListener(teacherInfo, poster)
                    }
                } else {
                    resultListener(teacherInfo, poster)
                }
            }.execute()
    }

    /** 检查成就 */
    fun checkAchievement(context: Context?) {
        // Only a true "hasnew" is posted. A false answer or a failed request leaves the LiveData
        // unchanged, so it is never reset to false here.
        HttpTaskBuilder("/kidapi/kidachievement/achievement/hasnew")
            .addParam("stuid", AccountImpl.getCurrentAccount().userId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    val ent = task.result.data.optJSONObject("ent")
                    if (ent != null && ent.optBoolean("hasnew")) {
                        hasNewAchievement.postValue(true)
                    }
                }
            }
            .execute()
    }

    /** 加载未完成作业 */
    fun loadUnfinishHomework(context: Context?) {
        HttpTaskBuilder("/kidapi/order/last/unfinish/homework")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    // A missing ent still produces a post: unfinish becomes false and every other
                    // field becomes null. When the inner objects exist but a key is missing, the
                    // opt calls give an empty string or 0 instead.
                    val json = task.result.data.optJSONObject("ent")
                    val unfinish = json?.optBoolean("unfinish") ?: false
                    val title = json?.optJSONObject("homework")?.optString("title")
                    val levelStr = json?.optJSONObject("homework")?.optString("levelstr")
                    val url = json?.optJSONObject("homework")?.optString("url")
                    val totalLevel = json?.optJSONObject("levelinfo")?.optInt("leveltotal")
                    val finishedLevel = json?.optJSONObject("levelinfo")?.optInt("levelfinish")
                    val totalUnits = json?.optJSONObject("unitinfo")?.optInt("unittotal")
                    val finishedUnits = json?.optJSONObject("unitinfo")?.optInt("unitfinish")
                    unfinishHomework.postValue(
                        UnfinishHomework(
                            unfinish, title, levelStr, url, totalLevel,
                            finishedLevel, totalUnits, finishedUnits
                        )
                    )
                }
            }
            .execute()
    }

    /** 将预约课程和其他数据发布到 LiveData */
    fun postAppointmentAndCourse() {
        // Publishes whatever the learn-info callbacks have stored so far. This includes fields
        // from any query that failed in this session, which keep their earlier values. Unlike the
        // other publishers it uses setValue instead of postValue.
        appointmentAndCourse.setValue(
            AppointmentAndCourseData(curriculumInfo, recentAppointment, trialCard, ssPassed, courseLoaded)
        )
    }

    /** 检查预约课程基本要求 */
    fun checkLessonBasic(lessonId: Long, showDialog: () -> Unit) {
        // No lifecycle owner is set on this request, unlike the other requests in this class.
        HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/basecheck")
            .addParam("lessonid", lessonId)
            .setListener { task ->
                if (task.result.success && task.result.data?.optJSONObject("ent")?.optInt("status", 1) == 0) {
                    showDialog()
                }
            }.execute()
    }

    /** 加载排行榜试水 */
    fun loadRankTrial(context: Context?) {
        HttpTaskBuilder("/kidapi/questionrank/get/app/display/info")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    // Posts even when ent is missing. In that case every RankTrial field is null,
                    // because of the safe calls, not the opt defaults.
                    val json = task.result.data.optJSONObject("ent")
                    rankTrial.postValue(
                        RankTrial(
                            json?.optString("title", ""),
                            json?.optString("clicktext", ""),
                            json?.optString("icon", ""),
                            json?.optString("arrowicon", ""),
                            json?.optInt("display", 0),
                            json?.optString("route", "")
                        )
                    )
                }
            }.execute()
    }

    /** 构建首页学习信息相关的数据请求 */
    fun buildLearnInfoQuery(): QueryRoutineSession.Companion.Builder {
        // Only builds the session and does not execute it. The caller may add more queries to it,
        // for example through loadCurriculum or loadBuyInfo, and then runs it.
        val nextLessonJson = JSONObject()
        nextLessonJson.put("stuid", AccountHelper.getAccount().userId)
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页开始获取进教室接口")

        val classCardJson = JSONObject()
        classCardJson.put("stuid", AccountImpl.getCurrentAccount().userId)
        classCardJson.put("classcardversion", 100)

        // The queries run in parallel, and each callback writes its own field. Only this finish
        // handler publishes, so observers see one combined update instead of four partial ones.
        return QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(success: Boolean) {
                courseLoaded = success
                LogEx.logInfo("QueryRoutine - 协程返回结束")
                postAppointmentAndCourse()
            }
        })
            .addQuery("/kidapi/curriculum/learninfo/list", null) { task ->
                LogEx.logInfo("QueryRoutine - 少儿首页获取权益与练习信息: 返回")
                // Uses a null-safe check on the task, unlike the other callbacks. On success the
                // stored data is also handed straight to the appointment course page.
                if (task?.result?.success == true) {
                    curriculumInfo = task.result.data
                    openCoursePage(curriculumInfo)
                }
            }
            .addQuery("/kidapi/ugc/curriculm/record/lesson/next/classroom/info", nextLessonJson) { task ->
                LogEx.logInfo("QueryRoutine - 少儿首页获取教室信息: 返回")
                if (task.result.success) {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页获取进教室接口成功")
                    // The lesson info is read from "ext", while RecentAppointment.parse is given
                    // the whole data object.
                    val nextLessonInfo = task.result.data?.optJSONObject("ext")
                        ?.optJSONObject("nextlessoninfo")
                        ?.let {
                            RecentAppointment.Nextlessoninfo(
                                it.optString("unittitle"),
                                it.optString("subtitle"),
                                it.optString("background"),
                                it.optLong("kid")
                            )
                        }

                    // Records that the nextlessoninfo object exists at all, even when all of its
                    // fields turn out to be empty.
                    var hasLessoninfo = false
                    val lessoninfo = nextLessonInfo?.let {
                        hasLessoninfo = true
                        // The parsed info is kept only if background, progresstitle or
                        // coursewaretitle is non-empty, or kid is non-zero. For example, an object
                        // with empty strings and kid 0 becomes null.
                        if (!TextUtils.isEmpty(it.background) ||
                            !TextUtils.isEmpty(it.progresstitle) ||
                            !TextUtils.isEmpty(it.coursewaretitle) ||
                            it.kid != 0L
                        ) {
                            it
                        } else {
                            null
                        }
                    }

                    recentAppointment = RecentAppointment.parse(task.result.data)
                    // When parse returns null but the server did send a nextlessoninfo object, an
                    // empty RecentAppointment is created so that lessoninfo, possibly null, can
                    // still be attached.
                    if (recentAppointment == null && hasLessoninfo) {
                        recentAppointment = RecentAppointment()
                    }
                    recentAppointment?.nextlessoninfo = lessoninfo
                } else {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页获取进教室接口失败")
                }
            }
            .addQuery("/teacherapi/audition/official/classcard/get", classCardJson) { task ->
                LogEx.logInfo("QueryRoutine - 少儿首页获取试听信息: 返回")
                // Falls through to the default card below when the request fails or ent is
                // missing. Only a present ent builds a real card.
                if (task.result.success) {
                    val classcardJsonObject = task.result.data?.optJSONObject("ent")
                    if (classcardJsonObject != null) {
                        // Array entries are copied in order. A missing cardflows array leaves the
                        // list empty, not null.
                        val cardFlows = ArrayList<CardFlows>()
                        classcardJsonObject.optJSONArray("cardflows")?.let { array ->
                            for (i in 0 until array.length()) {
                                val cardFlowJson = array.optJSONObject(i)
                                cardFlows.add(
                                    CardFlows(
                                        cardFlowJson.optString("flowimg", ""),
                                        cardFlowJson.optString("flowdesc", ""),
                                        cardFlowJson.optBoolean("isshowstyle", false)
                                    )
                                )
                            }
                        }
                        // cardtype falls back to 900 when absent, and missing string fields become
                        // empty strings through optString.
                        trialCard = TrialCardData(
                            classcardJsonObject.optString("title"),
                            classcardJsonObject.optString("carddesc"),
                            classcardJsonObject.optString("cardcolour"),
                            classcardJsonObject.optString("classimage"),
                            classcardJsonObject.optInt("classstatus"),
                            classcardJsonObject.optLong("classstamp"),
                            classcardJsonObject.optInt("applyextrainfostatus"),
                            classcardJsonObject.optLong("classdate"),
                            classcardJsonObject.optString("router"),
                            classcardJsonObject.optInt("cardtype", 900),
                            classcardJsonObject.optBoolean("isshowfeedback"),
                            classcardJsonObject.optString("feedbackrouter", ""),
                            cardflows = cardFlows
                        )
                        // The audition route is published only when isshowapplyaudition is true.
                        // Otherwise an empty string is posted, which observers get in place of a
                        // route.
                        applyAuditionRouter.postValue(
                            if (classcardJsonObject.optBoolean("isshowapplyaudition")) {
                                classcardJsonObject.optString("applyauditionrouter", "")
                            } else {
                                ""
                            }
                        )
                        // Returns from the lambda only, which skips the fallback below so the
                        // parsed card is not overwritten.
                        return@addQuery
                    }
                }
                // Failure path. Both the card and the audition route are reset, so stale values
                // from an earlier session do not remain.
                trialCard = TrialCardData.default
                applyAuditionRouter.postValue("")
            }
            .addQuery("/ugc/curriculum/isbuy/officialkid", null) { task ->
                LogEx.logInfo("QueryRoutine - 少儿首页获取SS级别信息: 返回")
                // A failed request forces false instead of keeping the previous value.
                ssPassed = if (task.result.success) task.result.data.optBoolean("ssok") else false
            }
            .setParallel(true)
            .setTimeout(10)
    }

    /** 检查账号状态（信息是否完整、身份是否认证） */
    fun checkAccountStatus(resultListener: (Boolean) -> Unit) {
        // Both flags are captured by the query callbacks and read only in the finish handler. A
        // query that fails leaves its flag false.
        var needAccountInfoTip = false
        var needStudentIdentifyTip = false

        QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(success: Boolean) {
                // The password flag comes from local storage, not from a request, and is read only
                // when the session has finished.
                val needPasswordTip = SPUtil.getBoolean("auto_password", false)
                resultListener(needAccountInfoTip or !needStudentIdentifyTip or needPasswordTip)
            }
        })
            .addQuery("/base/account/incomplete/get", null) { task ->
                if (task.result.success) {
                    val incompleteAttr = task.result.data?.optJSONObject("ent")
                    // A set, so duplicate attribute names in the response have no effect.
                    val incompleteAttrList = HashSet<String>()
                    if (incompleteAttr != null) {
                        incompleteAttr.optJSONArray("incompleteAttrs")?.let { attrs ->
                            for (i in 0 until attrs.length()) {
                                incompleteAttrList.add(attrs.optString(i))
                            }
                        }
                    }
                    // True when any of name, enname, gender or birthday is reported as incomplete.
                    // Other attribute names are ignored.
                    needAccountInfoTip = incompleteAttrList.contains("name") or
                            incompleteAttrList.contains("enname") or
                            incompleteAttrList.contains("gender") or
                            incompleteAttrList.contains("birthday")
                }
            }
            .addQuery("/base/account/identity/status", null) { task ->
                if (task.result.success) {
                    task.result.data.optJSONObject("ent")?.let {
                        val status = it.optInt("status")
                        // For example, status 0 sets the flag to true, while -1 or 2 set it to
                        // false. A missing ent leaves the flag unchanged.
                        needStudentIdentifyTip = (status != -1 && status != 2)
                    }
                }
            }
            .setParallel(true)
            .execute()
    }

    /** 提醒套餐即将过期 */
    fun remindOrderExpire(context: Context?) {
        // Limits the reminder to one attempt per calendar day, compared with the current time.
        val lastShowTime = SPUtil.getLong("showOrderExpireLastTime")
        if (TimeUtil.isSameDay(lastShowTime, System.currentTimeMillis())) {
            return
        }
        // The timestamp is saved before the request is sent, so a failed request or an empty
        // result still uses up that day's attempt.
        SPUtil.putLong("showOrderExpireLastTime", System.currentTimeMillis())
        HttpTaskBuilder("/ugc/curriculum/order/effectduration/remind")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .addParam("uid", AccountImpl.getCurrentAccount().userId)
            .setListener { task ->
                if (task.result.success) {
                    val items = task.result.data?.optJSONObject("ent")
                        ?.optJSONArray("items")
                    val expireList = ArrayList<PackageExpirationDlg.PackageExpireInfo>()
                    if (items != null) {
                        // Entries with an empty course_name are skipped. end_time is passed
                        // through as given.
                        for (i in 0 until items.length()) {
                            val courseName = items.getJSONObject(i).optString("course_name")
                            val endTime = items.getJSONObject(i).optLong("end_time")
                            if (!TextUtils.isEmpty(courseName)) {
                                expireList.add(PackageExpirationDlg.PackageExpireInfo(courseName, endTime))
                            }
                        }
                    }
                    if (expireList.isNotEmpty()) {
                        // The dialog is queued with PopupManager and not shown directly. Nothing
                        // is queued when the list is empty.
                        PopupManager.getInstance().enqueueEntity(false, 501) { activity, listener ->
                            if (activity != null) {
                                // Choosing to attend opens the appointment course route with the
                                // singleClassAppointment method. Any other choice calls onDismiss
                                // on the popup listener.
                                PackageExpirationDlg.showDialog(activity, expireList) { isApplyAttend ->
                                    if (isApplyAttend) {
                                        val param = Param()
                                        param.put("method", "singleClassAppointment")
                                        RouterConstants.navigate(
                                            activity,
                                            "/junior_appointment/service/appointment/course",
                                            param
                                        )
                                    } else {
                                        listener.onDismiss()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .execute()
    }

    /** 跳转到预约课程页 */
    private fun openCoursePage(curriculumInfo: JSONObject?) {
        // Sends the "init" method with the learn-info data serialized as a string, or an empty
        // string when the data is null. No context is passed to the navigation call.
        val params = Param()
        params.put("method", "init")
        params.put("curriculumInfo", curriculumInfo?.toString() ?: "")
        RouterConstants.navigate(null, "/junior_appointment/service/appointment/course", params)
    }

    companion object
}
