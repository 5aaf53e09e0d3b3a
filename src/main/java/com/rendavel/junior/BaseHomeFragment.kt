/*
 * Gives home-page fragments shared startup work: profile tracking for crash reports and a set of
 * checks run on each data load, whose dialogs are queued through PopupManager. initData registers
 * the fragment as a profile listener on the CustomerAccountProfile instance it keeps, onDestroy
 * removes it, and each update resets the crash user id and calls refreshUserInfo for subclasses.
 * loadData fetches online config, refreshes the profile, then runs the near-class, free-trial,
 * store-rating and study diary checks. The near-class path checks lesson basics, queues an
 * enter-classroom dialog and routes to a record classroom or the classroom builder.
 */
package com.rendavel.junior

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.databinding.ViewDataBinding
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.dialog.EnterClassroomDlg
import com.rendavel.junior.home.R
import com.rendavel.junior.operation.ConsumptionLevelOperation
import com.rendavel.home.junior.operation.ScheduleNearOperation
import com.rendavel.junior.viewmodel.HomepageOrderCardViewModel
import com.rendavel.junior.viewmodel.HomepageViewModel
import com.tencent.bugly.crashreport.CrashReport
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.talk.profile.account.IAccountProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.SPUtil

abstract class BaseHomeFragment<T : ViewDataBinding>() : BaseFragment<T>(),
    IAccountProfile.OnProfileUpdateListener {

    /**
     * Both view models are built on first read, so one that no code path reads is never created.
     */
    protected val homepageViewModel: HomepageViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, HomepageViewModel::class.java, this)
    }

    protected val orderCardViewModel: HomepageOrderCardViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, HomepageOrderCardViewModel::class.java, this)
    }

    /**
     * Kept so onDestroy and onProfileUpdate use the same instance the listener was registered on;
     * it stays null until initData runs.
     */
    protected var accountProfile: CustomerAccountProfile? = null
        private set

    override fun initData(): Boolean {
        val accountProfile = CustomerAccountProfile.getInstance()
        // Crash reports are tagged with the student id, or 0 when no profile is returned.
        CrashReport.setUserId((accountProfile?.id() ?: 0L).toString())
        this.accountProfile = accountProfile.apply {
            registerOnProfileUpdateListener(this@BaseHomeFragment)
        }
        return super.initData()
    }

    /**
     * Each call also bumps the stored counter in checkOpenMarket, so the rating prompt follows how
     * often this runs, not distinct sign-ins.
     */
    override fun loadData() {
        super.loadData()

        OnlineConfig.getInstance().requestConfig()

        CustomerAccountProfile.getInstance().refresh()

        observeScheduleNear()

        checkTrialApply()

        checkOpenMarket()

        if (!InterStudentHelper.isInterStudent() && !AppInstanceHelper.instance().isLiteMode()) {
            checkStudyDiaryShare()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listeners are removed here so a destroyed fragment is no longer held for push or
        // profile callbacks.
        PushMessageHandler.unregister(this)
        accountProfile?.unregisterOnProfileUpdateListener(this)
    }

    /**
     * Runs on each profile change: the crash user id follows the new id before subclasses refresh
     * their views.
     */
    override fun onProfileUpdate() {
        accountProfile?.let {
            CrashReport.setUserId(it.id().toString())
        }
        refreshUserInfo()
    }

    /**
     * Called when the student's profile changes; pages refresh what shows it (name, avatar).
     */
    open fun refreshUserInfo() {
    }

    private fun checkOpenMarket() {
        // The counter starts at 0 when unset, so the first call stores 1; with a stored 19 the
        // next call stores 20 and queues the prompt.
        val loginTimes = SPUtil.getInt("login_times", 0) + 1
        SPUtil.putInt("login_times", loginTimes)
        // Ask for a store rating on the 20th, 50th and 100th login
        if (loginTimes == 20 || loginTimes == 50 || loginTimes == 100) {
            // This handler replaces showAlert's default one, and every status calls
            // listener.onDismiss. Past 100 the prompt never returns.
            PopupManager.getInstance().enqueue(501) { activity: Activity?, listener: OnDialogDismiss ->
                showAlert(500, null, SimpleAlert.OnSimpleAlert {
                    // The alert is shown 500 ms after PopupManager runs this entry, with no
                    // MemberInfo, so the cancel button uses open_market_later and no chat route
                    // can be taken.
                    if (it == SimpleAlert.SimpleAlertStatus.kConfirm) {
                        UMAnalyticsHelper.onEvent("Open_Market", "儿童首页打开市场去评论")
                        AndroidPlatformUtil.openAppMarket(activity)
                    }
                    listener.onDismiss()
                })

            }
        }
    }

    private fun checkStudyDiaryShare() {
        // The service is found by route; if the result is not a CheckStudyDiaryShareService,
        // nothing happens.
        val service = ARouter.getInstance()
            .build("/junior_afterclass/service/CheckStudyDiaryShare").navigation()
        if (service is CheckStudyDiaryShareService) {
            service.checkStudyDiaryShare()
        }
    }

    private fun checkTrialApply() {
        // The free-trial result arrives through TrialApplyCallback, and the poster route is opened
        // right after, without waiting for that result.
        ConsumptionLevelOperation.checkNeedApplyOfficialFreeTrial(
            activity,
            TrialApplyCallback()
        )
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation()
        if (service is AdvertiseService) {
            service.openPosterRoute("home_page_jump")
        }
    }

    private fun showAlert(
        delayMillis: Long,
        info: MemberInfo?,
        alert: SimpleAlert.OnSimpleAlert?
    ) {
        // The cancel text depends only on whether info is given; the chat route below needs info
        // set and the default handler in use.
        val cancelTip = if (info == null) {
            getString(R.string.open_market_later)
        } else {
            getString(R.string.open_market_complain)
        }
        // mActivity is read when the delay ends, not now, so if the fragment has no activity by
        // then no alert is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            mActivity?.let { fragmentActivity ->
                SimpleAlert.Builder(fragmentActivity)
                    .setMessage(
                        getString(
                            R.string.open_market_message,
                            fragmentActivity.applicationInfo.loadLabel(fragmentActivity.packageManager).toString()
                        )
                    )
                    .setConfirmText(getString(R.string.open_market_confirm))
                    .setCancelText(cancelTip)
                    .setOnActionListener(alert ?: SimpleAlert.OnSimpleAlert { status ->
                        when (status) {
                           // Used only when alert is null: confirm logs the event and opens the
                           // store for this activity; any status other than confirm or cancel does
                           // nothing.
                           SimpleAlert.SimpleAlertStatus.kConfirm -> {
                                UMAnalyticsHelper.onEvent("Open_Market", "儿童首页打开市场去评论")
                                AndroidPlatformUtil.openAppMarket(fragmentActivity)
                            }

                            // Cancel opens a single chat built from info through the message chat
                            // route; with info null it does nothing.
                            SimpleAlert.SimpleAlertStatus.kCancel -> {
                                if (info != null) {
                                    val chatInfo = ChatManager.getInstance().getSingleChatInfo(info)
                                    ARouter.getInstance()
                                        .build("/message/activity/chat")
                                        .withSerializable("chat_info", chatInfo)
                                        .navigation()
                                }
                            }

                            else -> {}
                        }
                    })
                    .show()
            }
        }, delayMillis)
    }

    private fun observeScheduleNear() {
        // Each near lesson reported by ScheduleNearOperation is passed unchanged to
        // checkClassroomToEnter.
        ScheduleNearOperation.checkScheduleNear(activity) { lessonId: Long,
                                            coursewareId: Long,
                                            stamp: Long,
                                            courseType: CourseType,
                                            kid: Long ->
            checkClassroomToEnter(
                lessonId,
                coursewareId,
                stamp,
                courseType,
                kid
            )
        }
    }
    
    private fun checkClassroomToEnter(
        lessonId: Long,
        coursewareId: Long,
        stamp: Long,
        courseType: CourseType,
        kid: Long
    ) {
        // No activity or a zero stamp means no classroom prompt.
        if (mActivity != null && stamp != 0L) {
            // The dialog is queued only from the block given to checkLessonBasic, so it appears
            // only if that call runs the block.
            homepageViewModel.checkLessonBasic(lessonId) {
                UMAnalyticsHelper.onEvent("Home_Kid_Page", "进入教室弹框弹出")
                // The stamp in seconds is turned into milliseconds for EnterClassroomDlg, e.g.
                // 90 s becomes 90000.
                PopupManager.getInstance().enqueueEntity(
                    false,
                    200
                ) { activity: Activity?, listener: OnDialogDismiss ->
                    EnterClassroomDlg.showDialog(
                        activity,
                        stamp * 1000
                    ) { confirmed: Boolean ->
                        if (confirmed) {
                            UMAnalyticsHelper.onEvent("Home_Kid_Page", "进入教室弹框点击进入")
                            // Voice courses first fetch the record lesson detail for lessonid and
                            // kid, then enter a record classroom; other types go straight to the
                            // classroom builder route.
                            if (courseType == CourseType.kVoiceCourse) {
                                HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                                    .addParam("lessonid", lessonId)
                                    .addParam("kid", kid)
                                    .setListener { httpTask: HttpTask ->
                                        if (httpTask.result.success) {
                                            // mActivity is read again when the response arrives;
                                            // with no activity the classroom is not entered, but
                                            // the dismiss below still runs.
                                            mActivity?.let {
                                                // The ids sit under data.ent.data; a missing object
                                                // or field gives 0, e.g. no roomid passes room 0.
                                                val data = httpTask.result.data?.optJSONObject("ent")
                                                    ?.optJSONObject("data")
                                                val service = ARouter.getInstance()
                                                    .build("/classroom/service/classroom").navigation()
                                                (service as ClassRoomService).enterClassRoomRecord(
                                                    it, coursewareId,
                                                    data?.optLong("kid") ?: 0L,
                                                    data?.optLong("rewid") ?: 0L,
                                                    0L,
                                                    lessonId,
                                                    data?.optLong("roomid") ?: 0L, false
                                                )
                                            }
                                        }
                                        // A failed request calls onDismiss as well.
                                        listener.onDismiss()
                                    }.execute()
                            } else {
                                // The builder route gets lessonId and the course type's value();
                                // the listener is dismissed as soon as navigate returns, not when
                                // the classroom closes.
                                RouterConstants.navigate(
                                    activity,
                                    "/classroom/service/classroom/builder",
                                    Param().apply {
                                        put("lessonId", lessonId)
                                        put("courseType", courseType.value())
                                    })
                                listener.onDismiss()
                            }
                        } else {
                            // Declining logs with the activity passed in, then dismisses, so every
                            // path out of the dialog ends in onDismiss.
                            UMAnalyticsHelper.onEvent(
                                activity,
                                "Home_Kid_Page",
                                "进入教室弹框关闭"
                            )
                            listener.onDismiss()
                        }
                    }
                }
            }
        }
    }
}
