/*
 * Backs a homepage screen: it exposes LiveData and StateFlow holders that the page observes, and
 * fills them from HTTP requests, routed services and two repositories. Most fetch methods run an
 * HttpTaskBuilder request whose listener parses the "ent" object of a successful response and
 * writes one holder; in several of them a failed response leaves the holder unchanged.
 * buildCurriculumQuery assembles a shared QueryRoutineSession builder whose callbacks store trial
 * card, curriculum, next classroom and purchase state in private fields, and when the session
 * finishes publishAppointmentData bundles those fields into appointmentData. The caller runs that
 * builder, optionally after fetchCurriculum or fetchMakeupAmount have queued their own requests on
 * it.
 */
package com.rendavel.home.common.viewmodel

import com.obvalia.baselogic.base.AccountHelper
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.data.classroom.ClassroomRepository
import com.rendavel.home.data.freetrial.FreeTrialRepository
import com.rendavel.junior.dialog.PackageExpirationDlg
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.junior.model.HomeTeacherInfo
import com.rendavel.junior.model.MakeupAmount
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.junior.model.TrialCardData
import com.rendavel.home.model.Classroom
import com.rendavel.home.model.FreeTrial
import com.rendavel.singaporemath.model.RankTrial
import com.rendavel.singaporemath.model.UnfinishHomework
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.query.QueryRoutineSession.Companion.Builder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject

class HomepageViewModel : RendaVelViewModel() {

    /**
     * Filled by the session callbacks set up in buildCurriculumQuery and read together only by
     * publishAppointmentData; until those callbacks run they stay null.
     */
    private var recentAppointment: RecentAppointment? = null
    private var curriculumInfo: JSONObject? = null
    private var trialCardData: TrialCardData? = null

    private var hasOngoingCourse = false

    /**
     * Holds the flag that the session passes to onQueryFinished, telling whether a locally cached
     * result was returned; it is sent as the last field of AppointmentAndCourseData.
     */
    private var isQueryFinished = false

    private val appointmentData = MutableLiveData<AppointmentAndCourseData> ()

    /**
     * Returns the mutable holder itself, so code that only observes can also write to it.
     */
    fun getAppointmentData(): MutableLiveData<AppointmentAndCourseData> {
        return appointmentData
    }

    /**
     * Passes the curriculum JSON as a string, with method init, to the appointment course route; a
     * null curriculum is sent as an empty string, and no context is given to the navigation.
     */
    private fun initAppointmentCourse(curriculumInfo: JSONObject?) {
        val param = Param()
        param.put("method", "init")
        param.put("curriculumInfo", curriculumInfo?.toString() ?: "")
        RouterConstants.navigate(
            null,
            "/junior_appointment/service/appointment/course",
            param
        )
    }

    /**
     * Written by the trial-card callback in buildCurriculumQuery with the route that callback
     * delivers.
     */
    private val trialRoute = MutableLiveData<String> ()

    // 带封面页信息：封面链接、路由、可体验课节数
    private val trialCard = MutableLiveData<Triple<String, String, Int>?>()

    /**
     * Takes only the first object of ent.items in the curriculum response as the card: cover page,
     * jump route and total lesson count. A failed response, a missing ent or an empty items array
     * all set the card to null, so observers get an explicit empty state. Example: items holding
     * two objects yields the first one's three values and ignores the second.
     */
    private fun updateTrialCard(task: HttpTask) {
        task.result.let {
            if (it.success) {
                val entities = it.data.optJSONObject("ent")
                val items = entities?.optJSONArray("items")
                if (items != null && items.length() > 0) {
                    val cardItems = items.optJSONObject(0)
                    trialCard.value = Triple(
                        cardItems.optString("coverpage"),
                        cardItems.optString("jumproute"),
                        cardItems.optInt("totallessoncn")
                    )
                } else {
                    trialCard.value = null
                }
            } else {
                trialCard.value = null
            }
        }
    }

    /**
     * Only ever set to true, by fetchHasNewAchievement; a later false answer from the server does
     * not clear an earlier true.
     */
    val hasNewAchievement = MutableLiveData<Boolean> ()

    /**
     * Set from the buy banner info callback in fetchMakeupAmount.
     */
    val makeupAmount = MutableLiveData<MakeupAmount> ()

    private val unfinishHomework = MutableLiveData<UnfinishHomework?>()



    private val rankTrial = MutableLiveData<RankTrial>()

    /**
     * Checked by updateLoginTimes; while true, reaching a milestone count does not raise the
     * reminder. Public and not set inside this class.
     */
    var loginPopupShown = false

    // 登录次数达到 20、50、100 次时置为 true
    private val _loginReminder = MutableLiveData(false)
    private val loginReminder: LiveData<Boolean> = _loginReminder

    private val freeTrialRepository = FreeTrialRepository()
    /**
     * Shares the repository flow while the page collects it and keeps the upstream running for
     * 5000 ms after the last collector leaves, so a short gap such as a configuration change does
     * not restart it; FreeTrial() is the value seen before the first emission.
     */
    val freeTrialState = freeTrialRepository.observeFreeTrial().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        FreeTrial()
    )
    private val classroomRepository = ClassroomRepository()
    /**
     * Same sharing rule as freeTrialState, with a single-class Classroom as the value before the
     * first emission.
     */
    val classroomState = classroomRepository.observeClassroom().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        Classroom(CourseType.kSingleClass)
    )

    /**
     * Increments a persisted counter on every call and raises the reminder only when the new count
     * is exactly 20, 50 or 100 and the login popup has not been shown. Example: a stored 49
     * becomes 50 and sets the reminder; the next call gives 51 and changes nothing.
     */
    private fun updateLoginTimes() {
        val loginCount = SPUtil.getInt("login_times", 0) + 1
        SPUtil.putInt("login_times", loginCount)
        if (!loginPopupShown && (loginCount == 20 || loginCount == 50 || loginCount == 100)) {
            _loginReminder.value = true
        }
    }

    /**
     * Runs the study diary share check only for users who are not international students and when
     * the app instance is not restricted; if the route does not resolve to a
     * CheckStudyDiaryShareService, the as? cast gives null and nothing happens.
     */
    private fun checkStudyDiaryShare() {
        if (!InterStudentHelper.isInterStudent() &&
            !AppInstanceHelper.getInstance().isRestricted()
        ) {
            val service = ARouter.getInstance().build("/junior_afterclass/service/CheckStudyDiaryShare")
                .navigation() as? CheckStudyDiaryShareService
            service?.checkStudyDiaryShare()
        }
    }

    private fun refreshClassroom() {
        classroomRepository.fetchStartInfo()
    }

    /**
     * Starts the repository fetch whose result later reaches freeTrialState, then asks the poster
     * service, if it resolves, to open its route.
     */
    private fun refreshFreeTrial() {
        freeTrialRepository.fetchAuditionRouter()
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        // The jump page of the "home_page_jump" strategy opens in the web view.
        service?.openPosterRoute("home_page_jump")
    }

    /**
     * Runs the four refresh steps in order; each call also counts toward the login milestones in
     * updateLoginTimes.
     */
    fun refreshHomepage() {
        refreshFreeTrial()
        refreshClassroom()
        updateLoginTimes()
        checkStudyDiaryShare()
    }

    companion object

    fun getTrialCard(): MutableLiveData<Triple<String, String, Int>?> = trialCard

    /**
     * Requests curriculum data with an empty JSON body. With a builder, the request only joins
     * that session and runs when the caller executes it; without one, it runs at once as a
     * standalone task tied to the lifecycle owner derived from context. Both paths end in
     * updateTrialCard.
     */
    fun fetchCurriculum(context: Context?, builder: Builder? = null) {
        val params = JSONObject()
        if (builder != null) {
            builder.addQuery("/ugc/interactclass/curriculum/get", params) { updateTrialCard(it) }
        } else {
            HttpTaskBuilder("/ugc/interactclass/curriculum/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { updateTrialCard(it) }
                .execute()
        }
    }

    // 使用已有查询并写入 LiveData
    fun fetchMakeupAmount(builder: Builder?) {
        // With a builder, the buy banner request is only queued and runs when the caller executes
        // that session; without one, a new session with an empty finish listener is built and
        // executed right away.
        if (builder != null) {
            builder.requestBuyBannerInfo { info -> makeupAmount.value = info }
        } else {
            val builder = QueryRoutineSession.Companion.Builder(object : CoroutineQueryListener {
                override fun onQueryFinished() { }
            })
            builder.requestBuyBannerInfo { info -> makeupAmount.value = info }
            builder.execute()
        }
    }

    fun getRankTrial(): MutableLiveData<RankTrial> = rankTrial

    // 对外只读视图（页面观察）
    fun getLoginReminder(): LiveData<Boolean> = loginReminder
    /**
     * Fetches the teacher info first, then asks the poster service for posters of teacherKidId.
     * resultListener is called from the poster success callback, from its failure callback, or
     * directly when no poster service resolves; teacherInfo stays null on a failed or ent-less
     * response and poster stays null when no poster is obtained.
     */
    fun fetchHomeTeacherInfo(
        context: Context?,
        teacherKidId: Int,
        resultListener: (HomeTeacherInfo?, Poster?) -> Unit
    ) {
        // Kept outside the listeners so values found at the first stage are still available inside
        // the poster callbacks.
        var teacherInfo: HomeTeacherInfo? = null
        var poster: Poster? = null
        HttpTaskBuilder("/kidapi/kidstudentother/homepage/customer/service")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                task.result.let {
                    if (it.success) {
                        val ent = it.data.optJSONObject("ent")
                        if (ent != null) {
                            teacherInfo = HomeTeacherInfo.parse(ent)
                        }
                    }
                    val service =
                        ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
                    if (service != null) {
                        service.queryPosterDetails(
                            arrayListOf(teacherKidId),
                            { _, posters ->
                                if (!posters.isNullOrEmpty()) poster = posters[0]
                                resultListener(teacherInfo, poster)
                            },
                            { _ -> resultListener(teacherInfo, poster) }
                        )
                    } else {
                        resultListener(teacherInfo, poster)
                    }
                }
            }.execute()
    }
    fun getTrialRoute() = trialRoute
    fun getUnfinishHomework(): MutableLiveData<UnfinishHomework?> = unfinishHomework

    fun fetchHasNewAchievement(context: Context?) {
        HttpTaskBuilder("/kidapi/kidachievement/achievement/hasnew")
            .addParam("stuid", AccountHelper.getAccount().userId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                val result = it.result
                if (result.success) {
                    val ent = result.data.optJSONObject("ent")
                    // A missing ent or hasnew field counts as false.
                    val hasNew = ent?.optBoolean("hasnew") ?: false
                    if (hasNew) hasNewAchievement.value = true
                }
            }
            .execute()
    }

    /**
     * Builds UnfinishHomework from three nested objects of ent: homework gives title, level text
     * and jump url, levelinfo gives level totals and unitinfo gives unit totals. A missing object
     * makes its fields null, while a present object lacking a key gives 0 or an empty string. A
     * success response without ent still publishes an object with unfinish false and every other
     * field null.
     */
    fun fetchUnfinishHomework(context: Context?) {
        HttpTaskBuilder("/kidapi/order/last/unfinish/homework")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                val result = it.result
                if (result.success) {
                    val ent = result.data.optJSONObject("ent")
                    val unfinish = ent?.optBoolean("unfinish") ?: false
                    val homework = ent?.optJSONObject("homework")
                    val homeworkTitle = homework?.optString("title")
                    val homeworkLevelStr = homework?.optString("levelstr")
                    val jumpRoute = homework?.optString("url")
                    val unitInfo = ent?.optJSONObject("levelinfo")
                    val levelTotal = unitInfo?.optInt("leveltotal")
                    val levelComplete = unitInfo?.optInt("levelfinish")
                    val courseInfo = ent?.optJSONObject("unitinfo")
                    val unitTotal = courseInfo?.optInt("unittotal")
                    val unitComplete = courseInfo?.optInt("unitfinish")
                    unfinishHomework.value = UnfinishHomework(
                        unfinish,
                        homeworkTitle,
                        homeworkLevelStr,
                        jumpRoute,
                        levelTotal,
                        levelComplete,
                        unitTotal,
                        unitComplete
                    )
                }
            }
            .execute()
    }

    /**
     * Uses postValue, so it may be called off the main thread. The snapshot takes the private
     * fields as they are at call time; called before the session callbacks have run, it publishes
     * nulls and false.
     */
    fun publishAppointmentData() {
        appointmentData.postValue(
            AppointmentAndCourseData(
                curriculumInfo,
                recentAppointment,
                trialCardData,
                hasOngoingCourse,
                isQueryFinished
            )
        )
    }

    /**
     * Calls showDialog only when a successful response has ent.status equal to 0; a missing status
     * defaults to 1 and a missing data or ent makes the comparison false. Example: status 2 shows
     * nothing.
     */
    fun checkLessonBeforeEnter(lessonId: Long, showDialog: () -> Unit) {
        HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/basecheck")
            .addParam("lessonid", lessonId)
            .setListener {
                val result = it.result
                if (result.success) {
                    val status = result.data?.optJSONObject("ent")?.optInt("status", 1) == 0
                    if (status) {
                        showDialog()
                    }
                }
            }
            .execute()
    }

    /**
     * A successful response always replaces rankTrial, even without ent, in which case every field
     * of the new RankTrial is null.
     */
    fun fetchRankTrial(context: Context?) {
        HttpTaskBuilder("/kidapi/questionrank/get/app/display/info")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener {
                val result = it.result
                if (result.success) {
                    val ent = result.data.optJSONObject("ent")
                    rankTrial.value = RankTrial(
                        title = ent?.optString("title", ""),
                        clicktext = ent?.optString("clicktext", ""),
                        icon = ent?.optString("icon", ""),
                        arrowicon = ent?.optString("arrowicon", ""),
                        display = ent?.optInt("display", 0),
                        route = ent?.optString("route", "")
                    )
                }
            }
            .execute()
    }

    /**
     * Creates the homepage session: four requests fill trialCardData and trialRoute,
     * curriculumInfo, recentAppointment and hasOngoingCourse, and the finish listener stores the
     * cache flag and publishes the combined snapshot. The builder is returned with cache-first on
     * and a timeout of 10 in the builder's own unit.
     */
    fun buildCurriculumQuery(): Builder {
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页开始获取进教室接口")
        val builder =
            QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
                override fun onQueryFinished(localResultReturned: Boolean) {
                    isQueryFinished = localResultReturned
                    LogEx.logDebug("QueryRoutine - 协程返回结束")
                    publishAppointmentData()
                }
            })
        builder.requestTrialCard { trialCard, trialRoute ->
            trialCardData = trialCard
            // Writes with value rather than postValue, which LiveData accepts only on the main
            // thread.
            getTrialRoute().value = trialRoute
        }
        builder.requestLearnInfoList { curriculumInfo ->
            this.curriculumInfo = curriculumInfo
            // Every curriculum result is also forwarded to the appointment course route through
            // initAppointmentCourse.
            initAppointmentCourse(curriculumInfo)
        }
        builder.requestNextClassroomInfo {
            recentAppointment = it
        }
        builder.requestOfficialKidBuyStatus {
            hasOngoingCourse = it
        }

        // execute() is not called here; the caller can add more requests, such as fetchCurriculum or
        // fetchMakeupAmount, to the same builder and then run it.
        builder.setCacheFirst(true).setTimeout(10)
        return builder
    }

    /**
     * Runs at most once per day: TimeUtil.isSameDay compares the time stored under
     * showOrderExpireLastTime with now, and the new time is saved before the request starts, so a
     * failed request is not repeated that day.
     */
    fun checkOrderExpire(context: Context?) {
        if (TimeUtil.isSameDay(SPUtil.getLong("showOrderExpireLastTime"), System.currentTimeMillis())) {
            return
        }
        SPUtil.putLong("showOrderExpireLastTime", System.currentTimeMillis())
        HttpTaskBuilder("/ugc/curriculum/order/effectduration/remind")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .addParam("uid", AccountHelper.getAccount().userId)
            .setListener {
                val result = it.result
                if (result.success) {
                    val items = result.data.optJSONObject("ent")?.optJSONArray("items")
                    val packageList = ArrayList<PackageExpirationDlg.PackageExpireInfo>()
                    val count = items?.length() ?: 0
                    // Items without a course name are skipped; a missing end_time reads as 0 and
                    // is still added.
                    for (i in 0 until count) {
                        val courseName = items?.getJSONObject(i)?.optString("course_name")
                        val endTime = items?.getJSONObject(i)?.optLong("end_time")
                        if (!courseName.isNullOrEmpty() && endTime != null) {
                            packageList.add(
                                PackageExpirationDlg.PackageExpireInfo(
                                    courseName,
                                    endTime
                                )
                            )
                        }
                    }
                    if (packageList.isNotEmpty()) {
                        // The dialog is queued in PopupManager with false and 501 instead of being
                        // shown at once; its lambda gets the activity and a dismiss handle when
                        // its turn comes, and does nothing when the activity is null. Confirming
                        // opens single-class appointment; declining reports the dismissal through
                        // onDialogDismiss.
                        PopupManager.getInstance().enqueueEntity(false, 501) { activity, onDialogDismiss ->
                            if (activity != null) {
                                PackageExpirationDlg.showDialog(activity, packageList) { confirmed ->
                                    if (confirmed) {
                                        val param = Param()
                                        param.put("method", "singleClassAppointment")
                                        RouterConstants.navigate(
                                            activity,
                                            "/junior_appointment/service/appointment/course",
                                            param
                                        )
                                    } else {
                                        onDialogDismiss.onDismiss()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .execute()
    }

    /**
     * Voice courses fetch the recorded lesson detail and open the record classroom with kid, rewid
     * and roomid from ent.data, each 0 when absent, and only when activity is not null. Other
     * course types navigate to the classroom builder route with lessonId and the courseType value,
     * and callback runs right after the navigation call.
     */
    fun enterLesson(activity: Activity?, classroom: Classroom, callback: () -> Unit) {
        if (classroom.courseType == CourseType.kVoiceCourse) {
            HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                .addParam("lessonid", classroom.lessonId)
                .addParam("kid", classroom.kid)
                .setListener {
                    val result = it.result
                    if (result.success) {
                        if (activity != null) {
                            val data = result.data?.optJSONObject("ent")?.optJSONObject("data")
                            val classRoomService =
                                ARouter.getInstance().build("/classroom/service/classroom").navigation() as ClassRoomService
                            classRoomService.enterClassRoomRecord(
                                activity,
                                classroom.courseWareId,
                                data?.optLong("kid") ?: 0L,
                                data?.optLong("rewid") ?: 0L,
                                0L,
                                classroom.lessonId,
                                data?.optLong("roomid") ?: 0L,
                                false
                            )
                        }
                    }
                    // Outside the success check, so the caller's callback runs after a failed
                    // response as well.
                    callback()
                }
                .execute()
        } else {
            val param = Param()
            param.put("lessonId", classroom.lessonId)
            param.put("courseType", classroom.courseType.value())
            RouterConstants.navigate(activity, "/classroom/service/classroom/builder", param)
            callback()
        }
    }
}
