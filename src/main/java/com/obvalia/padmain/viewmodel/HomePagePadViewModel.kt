/*
 * Builds the data for a tablet home page and publishes it through LiveData: a merged card list,
 * banner posters, a grid of entry models and an account-tip flag. initData is the entry point: it
 * records the card type, then loadCardData registers order, trial-class and card/advert queries on
 * one QueryRoutineSession, and each result is stored in a private field. When the session reports
 * completion, refreshCards merges those fields into a single list. Separate public calls check
 * account and identity status through two suspended requests run one after the other, watch for a
 * near lesson to offer a classroom-entry dialog, and fetch learning info to open the appointment
 * page.
 */
package com.obvalia.padmain.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.dialog.EnterClassroomDlg
import com.rendavel.junior.model.OrderModel
import com.rendavel.home.junior.model.TrialCardData
import com.rendavel.home.junior.operation.ScheduleNearOperation
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.network.Util
import com.obvalia.padmain.bean.AdvertisBean
import com.obvalia.padmain.bean.CoursecardsBean
import com.obvalia.padmain.bean.FreeGetBean
import com.obvalia.padmain.bean.OrderBean
import com.obvalia.padmain.enums.CardType
import com.obvalia.padmain.model.HomeCardModel
import com.obvalia.padmain.model.HomeJinGangModel
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.CoroutineQueryListener
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx
import com.obvalia.utils.SPUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HomePagePadViewModel : RendaVelViewModel() {

    /**
     * Trial-class card from the last query; set to TrialCardData.default when that query fails or
     * has no ent, and to null for SS-level students.
     */
    private var trialCard: TrialCardData? = null
    /**
     * Holds a route only when the server flagged isshowapplyaudition; otherwise the route is empty
     * and refreshCards leaves it out.
     */
    private var freeGet: FreeGetBean? = null
    private var topAdvertises: ObservableArrayList<AdvertisBean>? = null
    private var floatAdvertises: ObservableArrayList<AdvertisBean>? = null
    private var courseCards: ObservableArrayList<CoursecardsBean>? = null
    /**
     * The setter is private, so only initData changes it.
     */
    var cardType = MutableLiveData<CardType>()
        private set
    /**
     * Receives the same cardCache instance on every refresh, so a map an observer already holds is
     * cleared and refilled by the next refreshCards.
     */
    val cardMap = MutableLiveData<Map<CardType, ObservableArrayList<Any>>>()
    val banners = MutableLiveData<ArrayList<Banner>>()
    val mineModels = MutableLiveData<ObservableArrayList<MyMineModel>>()

    val accountTip = MutableLiveData<Boolean>()

    /**
     * Holds only the entry for the card type of the latest refresh; other types are dropped by the
     * clear at its start.
     */
    private val cardCache = HashMap<CardType, ObservableArrayList<Any>>()

    /**
     * A single list reused across refreshes instead of a new one each time.
     */
    private val dataList = ObservableArrayList<Any>()

    /**
     * Written by the order query in loadCardData; it becomes null whenever that query fails or no
     * current order qualifies.
     */
    var order: OrderBean? = null

    /**
     * Rebuilds the list in a fixed order: order, free-get entry, trial card, course cards, top
     * adverts, then float adverts. Fields that are null add nothing, so an SS-level student gets
     * no free-get, trial or top-advert items.
     */
    private fun refreshCards(cardType: CardType) {
        cardCache.clear()
        dataList.clear()
        order?.let {
            dataList.add(it)
        }
        if (freeGet != null && !TextUtils.isEmpty(freeGet?.route)) {
            dataList.add(freeGet)
        }
        trialCard?.let {
            // Cards with type 900 or 100 are skipped; because 900 is also the default when
            // "cardtype" is missing, a trial card without that key is never listed.
            if (it.cardType != 900 && it.cardType != 100) {
                dataList.add(it)
            }
        }
        courseCards?.let {
            dataList.addAll(it)
        }
        topAdvertises?.let {
            dataList.addAll(it)
        }
        floatAdvertises?.let {
            dataList.addAll(it)
        }
        cardCache[cardType] = dataList

        cardMap.setValue(cardCache)
    }

    /**
     * Resolves to true when the "incompleteAttrs" array lists at least one of "name", "enname",
     * "gender" or "birthday"; e.g. ["avatar"] gives false and ["avatar","gender"] gives true. A
     * failed request gives false.
     */
    private suspend fun checkAccountInfo(): Boolean {
        // suspendCoroutine needs resume exactly once; each branch of the listener resumes once.
        return suspendCoroutine { coroutine ->
            HttpTaskBuilder("/base/account/incomplete/get")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { httpTask ->
                    if (httpTask.result.success) {
                        val entJSON = httpTask.result.data.optJSONObject("ent")
                        val tipSet = HashSet<String>()
                        entJSON?.let {
                            // A missing ent or array leaves tipSet empty, which makes the result
                            // false.
                            entJSON.optJSONArray("incompleteAttrs")?.let { attrsJson ->
                                if (attrsJson.length() > 0) {
                                    for (i in 0 until attrsJson.length()) {
                                        val attrName = attrsJson.optString(i)
                                        tipSet.add(attrName)
                                    }
                                }
                            }
                        }
                        val needAvatarTip = tipSet.contains("avatar")
                        val needNicknameTip = !tipSet.contains("name")
                        val needEnNameTip = !tipSet.contains("enname")
                        val needGenderTip = !tipSet.contains("gender")
                        val needBirthdayTip = !tipSet.contains("birthday")
                        coroutine.resume(!needNicknameTip || !needEnNameTip || !needGenderTip || !needBirthdayTip)

                    } else {
                        coroutine.resume(false)
                    }

                }.execute()
        }
    }

    /**
     * Resolves to true for any status other than -1 or 2; a missing "status" key reads as 0 and so
     * gives true, while a failed request or missing ent gives false.
     */
    private suspend fun checkStudentIdentity(): Boolean {
        return suspendCoroutine { coroutine ->
            HttpTaskBuilder("/base/account/identity/status")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task ->
                    if (task.result.success) {
                        val ent = task.result.data.optJSONObject("ent")
                        if (ent != null) {
                            val id = ent.optInt("status")
                            coroutine.resume((id != -1) && (id != 2))
                        } else {
                            coroutine.resume(false)
                        }
                    } else {
                        coroutine.resume(false)
                    }
                }.execute()
        }

    }

    /**
     * Asks the advertise service for posters of position list [16] and maps each to a Banner of
     * image URL and route.
     */
    private fun loadBanners() {
        (ARouter.getInstance().build("/advertise/service/getposter")
            .navigation() as AdvertiseService).queryPosters(null, arrayListOf(16),
            { _, mutableList ->
                val bannerList = ArrayList<Banner>()
                mutableList?.forEach {
                    bannerList.add(Banner(it.imageUrl, it.route))
                }
                banners.setValue(bannerList)
            }, {
                // On failure observers receive null rather than an empty list, so they must handle
                // a null value.
                banners.setValue(null)
            })
    }

    /**
     * All work runs inside the VIP-status callback, because whether the student is SS-level
     * decides which queries are registered.
     */
    private fun loadCardData(cardType: CardType) {
        SSLevelStudentChecker.checkVipStatus { isSsLevelStudent ->
            if (Util.isNetworkConnected(BaseApp.getInstance().applicationContext)) {
                // accountTip is only updated while the network is connected, so offline it keeps
                // its previous value.
                accountTip.setValue(isSsLevelStudent)
            }
            // Every query below is added to this session before routine.execute() at the end, and
            // refreshCards runs from its onQueryFinished callback using the fields those queries
            // stored.
            val routine = QueryRoutineSession.Companion.Builder(object : CoroutineQueryListener {
                override fun onQueryFinished() {
                    refreshCards(cardType)
                }
            })
            OrderModel(routine) { orderTask ->
                var order: OrderBean? = null
                if (orderTask.result.success) {
                    val ent = orderTask.result.data.optJSONObject("ent")
                    // A missing ent gives a count of 0, so ent is non-null whenever the check
                    // below passes.
                    val orderCN = ent?.optInt("curriordercn") ?: 0
                    val orderDeadline = ent?.optLong("curriorderexpire", 0) ?: 0
                    // The expiry is in seconds and is scaled to milliseconds before comparing;
                    // e.g. an expiry of 4000 becomes 4,000,000, which is dropped if the current
                    // time is 5,000,000 ms.
                    if (orderCN > 0 && orderDeadline * 1000 > System.currentTimeMillis()) {
                        order = OrderBean(
                            orderCN,
                            orderDeadline,
                            ent!!.optString("route"),
                            ent.optInt("stype"), ent.optString("coursetitle")
                        )
                    }
                }
                this@HomePagePadViewModel.order = order
            }

            // Only non-SS-level students query the trial-class card; SS-level students have both
            // trial fields cleared instead.
            if (!isSsLevelStudent) {
                JSONObject().apply {
                    put("stuid", AccountImpl.getCurrentAccount().userId)
                    routine.addQuery("/teacherapi/audition/official/classcard/get", this) {
                        LogEx.logDebug("QueryRoutine - 少儿首页获取试听信息: 返回")
                        if (it.result.success) {
                            val ent = it.result.data.optJSONObject("ent")
                            if (ent != null) {
                                val title = ent.optString("title")
                                val carddesc = ent.optString("carddesc")
                                val cardcolour = ent.optString("cardcolour")
                                val classimage = ent.optString("classimage")
                                val classstatus = ent.optInt("classstatus")
                                val classstamp = ent.optLong("classstamp")
                                val applyextrainfostatus = ent.optInt("applyextrainfostatus")
                                val classdate = ent.optLong("classdate")
                                val router = ent.optString("router")

                                val cardType = ent.optInt("cardtype", 900)
                                val isShowFeedBack = ent.optBoolean("isshowfeedback")
                                val feedBackRouter = ent.optString("feedbackrouter", "")
                                trialCard = TrialCardData(
                                    title,
                                    carddesc,
                                    cardcolour,
                                    classimage,
                                    classstatus,
                                    classstamp,
                                    applyextrainfostatus,
                                    classdate,
                                    router,
                                    cardType,
                                    isShowFeedBack,
                                    feedBackRouter
                                )
                                // The title is shared with the trial card; the route stays empty
                                // unless isshowapplyaudition is true.
                                freeGet = FreeGetBean(title,
                                    if (ent.optBoolean("isshowapplyaudition")) ent.optString("applyauditionrouter",
                                        "") else "")
                            } else {
                                trialCard = TrialCardData.default
                                freeGet = null
                            }

                        } else {
                            trialCard = TrialCardData.default
                            freeGet = null
                        }
                    }
                }
            } else {
                trialCard = null
                freeGet = null
            }
            // Stores float adverts and course cards for every student, but top adverts only for
            // non-SS-level students.
            HomeCardModel(lifeCycleOwner, routine, cardType) { topAds, _, floatAds, cards ->
                if (!isSsLevelStudent) {
                    topAdvertises = topAds
                } else {
                    topAdvertises = null
                }
                floatAdvertises = floatAds
                courseCards = cards
            }
            // Runs last so that the order, trial and card queries are already registered on the
            // session.
            routine.execute()
        }
    }

    /**
     * Checks whether the lesson can be entered and, only then, queues a dialog; confirming either
     * opens a recorded voice lesson or navigates to the classroom builder.
     */
    private fun enterClassroom(
        lifecycleOwner: LifecycleOwner,
        context: Context,
        classStamp: Long,
        lessonId: Long,
        lessonBeginTime: Long,
        lessonType: CourseType,
        kId: Long
    ) {
        // A begin time of 0 means there is nothing to schedule, so no request is made.
        if (lessonBeginTime == 0L) {
            return
        }
        // Both this check and the voice-lesson detail request send classStamp as lessonid.
        // lessonId itself is only passed on to enterClassRoomRecord.
        HttpTaskBuilder("/ugc/curriculum/multiroom/lesson/basecheck")
            .addParam("lessonid", classStamp)
            .setLifecycleOwner(lifecycleOwner)
            .setListener { httpTask ->
                if (httpTask.result.success) {
                    // The dialog is queued only when status is 0.
                    val status = httpTask.result.data?.optJSONObject("ent")?.optInt("status", 1)
                    if (status == 0) {
                        UMAnalyticsHelper.onEvent(context, "Home_Kid_Page", "进入教室弹框弹出")
                        PopupManager.getInstance().enqueueEntity(false, 200) { activity, dismiss ->
                            EnterClassroomDlg.showDialog(
                                activity,
                                lessonBeginTime * 1000
                            ) { mayEnter: Boolean ->
                                if (mayEnter) {
                                    UMAnalyticsHelper.onEvent(activity, "Home_Kid_Page", "进入教室弹框点击进入")
                                    // Voice lessons need a detail request to get kid, rewid and
                                    // roomid before entering the record room.
                                    if (lessonType == CourseType.kVoiceCourse) {
                                        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                                            .addParam("lessonid", classStamp)
                                            .addParam("kid", kId)
                                            .setLifecycleOwner(lifecycleOwner)
                                            .setListener { task ->
                                                if (task.result.success) {
                                                    val data =
                                                        task.result.data.optJSONObject("ent")
                                                            ?.optJSONObject("data")
                                                    if (data != null) {
                                                        val service =
                                                            (ARouter.getInstance()
                                                                .build("/classroom/service/classroom")
                                                                .navigation() as ClassRoomService)
                                                        service.enterClassRoomRecord(
                                                            activity!!,
                                                            lessonId,
                                                            data.optLong("kid"),
                                                            data.optLong("rewid"),
                                                            0,
                                                            classStamp,
                                                            data.optLong("roomid"),
                                                            false
                                                        )
                                                        // On success the popup is left to the classroom; the
                                                        // dismiss below only runs when the request fails or
                                                        // has no data.
                                                        return@setListener
                                                    }
                                                }
                                                dismiss.onDismiss()
                                            }.execute()
                                    } else {
                                        // Non-voice lessons pass classStamp as lessonId together
                                        // with the numeric course type; this branch does not call
                                        // dismiss.
                                        val param = Param()
                                        param.put("lessonId", classStamp)
                                        param.put("courseType", lessonType.value())
                                        RouterConstants.navigate(
                                            activity,
                                            "/classroom/service/classroom/builder",
                                            param
                                        )
                                    }
                                } else {
                                    UMAnalyticsHelper.onEvent(activity, "Home_Kid_Page", "进入教室弹框关闭")
                                    dismiss.onDismiss()
                                }
                            }
                        }
                    }
                }
            }.execute()
    }

    /**
     * Navigates only when the task succeeded, passing the whole response data as a JSON string, or
     * an empty string when data is null.
     */
    private fun openAppointmentCourse(activity: FragmentActivity?, task: HttpTask?) {
        if (task?.result?.success == true) {
            val param = Param()
            param.put("method", "init")
            param.put("curriculumInfo", task.result.data?.toString() ?: "")
            RouterConstants.navigate(
                activity,
                "/junior_appointment/service/appointment/course",
                param
            )
        }
    }

    /**
     * The card query runs even offline, while banners and the entry grid are loaded only when a
     * network is connected.
     */
    fun initData(cardType: CardType) {
        this.cardType.setValue(cardType)
        loadCardData(cardType)
        if (!Util.isNetworkConnected(BaseApp.getInstance().applicationContext)) {
            return
        }
        loadBanners()
        // Publishes the entry models straight to mineModels from the model's callback.
        HomeJinGangModel(lifeCycleOwner, 2) { mineModels.setValue(it) }
    }


    /**
     * Each async is awaited at once, so the identity request starts only after the account request
     * finishes. The listener gets true when the identity check is false, the account check is
     * true, or the stored "auto_password" flag is set.
     */
    fun checkAccountStatus(resultListener: (needTip: Boolean) -> Unit) {
        // Launched on the main dispatcher so the listener runs there.
        CoroutineScope(Dispatchers.Main).launch {
            val result = async { checkAccountInfo() }
            val needAccountInfoTip = result.await()

            val identityResult = async { checkStudentIdentity() }
            val needStudentIdentifyTip = identityResult.await()

            resultListener(
                        !needStudentIdentifyTip
                                || needAccountInfoTip
                                || SPUtil.getBoolean("auto_password", false)
            )
        }
    }

    /**
     * Passes each near-lesson result from ScheduleNearOperation unchanged to enterClassroom, with
     * the given owner bounding its requests.
     */
    fun observeScheduleNear(context: Context, lifecycleOwner: LifecycleOwner) {
        ScheduleNearOperation.checkScheduleNear(context) { classStamp, lessonId, lessonBeginTime, lessonType, kId ->
            enterClassroom(lifecycleOwner, context, classStamp, lessonId, lessonBeginTime, lessonType, kId)
        }
    }

    /**
     * The activity is both lifecycle owner and navigation source; its result is handed to
     * openAppointmentCourse, which ignores failures.
     */
    fun queryLearnInfo(activity: FragmentActivity?) {
        HttpTaskBuilder("/kidapi/curriculum/learninfo/list")
            .addParam("is_k12_version", true)
            .setLifecycleOwner(activity)
            .setListener {
                openAppointmentCourse(activity, it)
            }.execute()
    }
}
