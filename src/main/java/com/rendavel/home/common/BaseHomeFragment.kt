/*
 * Runs a chain of startup checks each time a home-screen fragment loads its data, and turns their
 * results into popups queued through PopupManager. loadData requests the online config, then
 * checks for a near scheduled class, a free-trial application, a market-review prompt and, when
 * allowed, a study-diary share. The classroom, trial and review popups are skipped whenever the
 * shared HomepageViewModel reports loginPopupShown, and the queued classroom and review popups
 * call their dismiss listener once they finish. The companion object holds the classroom-entry
 * flow: a lesson check, a confirm dialog, then either a route to the classroom builder or a
 * lesson-detail fetch that enters a recorded classroom.
 */
package com.rendavel.home.common

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import cn.weldalor.im.chat.ChatManager
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.common.view.JuniorHomePageEmptyPrompt
import com.rendavel.home.common.viewmodel.HomepageOrderCardViewModel
import com.rendavel.home.common.viewmodel.HomepageViewModel
import com.rendavel.junior.dialog.EnterClassroomDlg
import com.rendavel.home.junior.operation.ConsumptionLevelOperation
import com.rendavel.home.junior.operation.ScheduleNearOperation
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.dialog.SimpleAlert.SimpleAlertStatus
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
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.SPUtil

abstract class BaseHomeFragment<T : ViewDataBinding> : BaseFragment<T>() {

    /**
     * Lazy, so the owner is fixed on first read: the host activity if one is attached then,
     * otherwise the fragment itself. Fragments sharing an activity-owned instance also share its
     * loginPopupShown flag.
     */
    protected val homepageViewModel: HomepageViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(), activity ?: this,
            HomepageViewModel::class.java, activity ?: this
        )
    }


    /**
     * Uses the same owner rule as homepageViewModel, so it is shared with other fragments only
     * when it is first read while attached.
     */
    protected val orderCardViewModel: HomepageOrderCardViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(), activity ?: this,
            HomepageOrderCardViewModel::class.java, activity ?: this
        )
    }

    /**
     * Built on first access from mActivity and promptContainer, so the subclass container must
     * already exist by then. If getButton returns null, no click handler is set and
     * onPromptClicked is never reached from here.
     */
    protected val emptyPrompt: JuniorHomePageEmptyPrompt by lazy {
        return@lazy JuniorHomePageEmptyPrompt(
            mActivity, promptContainer
        ).apply {
            getButton()?.setOnClickListener {
                onPromptClicked()
            }
        }
    }

    /**
     * Supplied by the subclass and read only when emptyPrompt is first used.
     */
    abstract val promptContainer: ViewGroup

    abstract fun onPromptClicked()

    /**
     * Overrides must call super, otherwise none of the startup checks below run.
     */
    @CallSuper
    override fun loadData() {
        OnlineConfig.getInstance().requestConfig()
        checkClassroomToEnter()
        checkTrialApply()
        checkOpenMarket()
        // The diary-share check runs only for users who are not inter students and only when the
        // app instance is not restricted.
        if (!InterStudentHelper.isInterStudent() && !AppInstanceHelper.getInstance().isRestricted()) {
            checkStudyDiaryShare()
        }
    }

    private fun checkClassroomToEnter() {
        // The scheduled-lesson callback forwards its five values, plus this fragment, to the
        // companion handler.
        ScheduleNearOperation.checkScheduleNear(activity) { lessonId, coursewareId, stamp, courseType, kid ->
            onClassroomScheduled(
                this,
                lessonId,
                coursewareId,
                stamp,
                courseType,
                kid
            )
        }
    }

    private fun checkOpenMarket() {
        // The counter is read, incremented and saved on every loadData call, even when a login
        // popup is showing. A first run reads 0 and stores 1, and the twentieth call stores 20.
        val loginTimes: Int = SPUtil.getInt("login_times", 0) + 1
        SPUtil.putInt("login_times", loginTimes)
        // Ask for a market review only on the 20th, 50th and 100th login
        if (!homepageViewModel.loginPopupShown
            && (loginTimes == 20 || loginTimes == 50 || loginTimes == 100)
        ) {
            // The non-null listener passed to postDelayedAlert replaces handleAlertStatus, and the
            // null memberInfo makes the cancel button read "later". Every branch reports dismissal
            // to the popup manager.
            PopupManager.getInstance().enqueue(501) { activity, listener ->
                postDelayedAlert(500L, null) { status: SimpleAlertStatus ->
                    if (status === SimpleAlertStatus.kConfirm) {
                        UMAnalyticsHelper.onEvent(
                            "Open_Market",
                            "儿童首页打开市场去评论"
                        )
                        AndroidPlatformUtil.openAppMarket(activity)
                    }
                    // Runs for every status, so the queue is told the popup closed whether or not
                    // the market was opened.
                    listener.onDismiss()
                }
            }
        }
    }

    private fun checkStudyDiaryShare() {
        // Looked up by router path. If nothing is registered there, or it is not a
        // CheckStudyDiaryShareService, the check is skipped silently.
        val service = ARouter.getInstance()
            .build("/junior_afterclass/service/CheckStudyDiaryShare")
            .navigation()
        if (service is CheckStudyDiaryShareService) {
            service.checkStudyDiaryShare()
        }
    }

    private fun checkTrialApply() {
        ConsumptionLevelOperation
            .checkNeedApplyOfficialFreeTrial(
                activity,
                object : ConsumptionLevelOperation.OnCheckNeedApplyOfficialFreeTrial {
                    override fun onCheckResult(needApply: Boolean, url: String?) {
                        // A popup is queued only when an application is needed and no login popup
                        // is showing. A null url is passed on as an empty string.
                        if (!homepageViewModel.loginPopupShown && needApply) {
                            UMAnalyticsHelper.onEvent(
                                "Home_Kid_Page",
                                "自动跳转申请试听:$needApply"
                            )
                            PopupManager.getInstance().enqueue(201) { activity, _ ->
                                UMAnalyticsHelper.onEvent(
                                    "Home_Kid_Page",
                                    "打开申请试听页面"
                                )
                                RouterConstants.navigate(
                                    activity,
                                    url ?: "",
                                    Param()
                                )
                            }
                        }
                    }
                })
        // The poster route is opened on every call, whatever the trial result and whatever the
        // state of loginPopupShown.
        val service = ARouter.getInstance().build("/advertise/service/getposter").navigation()
        if (service is AdvertiseService) {
            service.openPosterRoute("home_page_jump")
        }
    }

    companion object {

        /**
         * Kept in the companion, so it reaches the fragment only through the explicit parameter
         * rather than an implicit outer reference.
         */
        private fun onClassroomScheduled(
            fragment: BaseHomeFragment<*>,
            lessonId: Long,
            coursewareId: Long,
            stamp: Long,
            courseType: CourseType,
            kidId: Long
        ) {
            // Guard order: a shown login popup, a detached fragment, or a stamp of 0 all skip the
            // classroom prompt without any network call.
            if (fragment.homepageViewModel.loginPopupShown) {
                return
            }
            if (fragment.mActivity == null) {
                return
            }
            if (stamp == 0L) {
                return
            }
            // The dialog is queued only from this callback, so the view model decides whether the
            // lesson may be entered.
            fragment.homepageViewModel.checkLessonBeforeEnter(lessonId) {
                UMAnalyticsHelper.onEvent(
                    "Home_Kid_Page",
                    "进入教室弹框弹出"
                )
                // The stamp is multiplied by 1000 for the dialog, so a stamp of 90 arrives as
                // 90000.
                PopupManager.getInstance().enqueueEntity(false, 200) { activity, listener ->
                    EnterClassroomDlg.showDialog(activity, stamp * 1000) { confirmed ->
                        if (confirmed) {
                            UMAnalyticsHelper.onEvent(
                                "Home_Kid_Page",
                                "进入教室弹框点击进入"
                            )
                            // Voice courses fetch lesson details first, and dismissal moves into
                            // onClassroomDetailFetched. Every other course type routes straight to
                            // the classroom builder with lessonId and the course type value, then
                            // dismisses.
                            if (courseType == CourseType.kVoiceCourse) {
                                HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                                    .addParam("lessonid", lessonId)
                                    .addParam("kid", kidId)
                                    .setListener { task: HttpTask ->
                                        onClassroomDetailFetched(
                                            fragment,
                                            listener,
                                            coursewareId,
                                            lessonId,
                                            task
                                        )
                                    }
                                    .execute()
                            } else {
                                val param = Param()
                                param.put("lessonId", lessonId)
                                param.put("courseType", courseType.value())
                                RouterConstants.navigate(
                                    activity, "/classroom/service/classroom/builder", param
                                )
                                listener.onDismiss()
                            }
                        } else {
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

        /**
         * Every exit reports dismissal to the popup queue: a failed request, a detached fragment,
         * or a completed classroom entry.
         */
        private fun onClassroomDetailFetched(
            fragment: BaseHomeFragment<*>,
            listener: OnDialogDismiss,
            coursewareId: Long,
            lessonId: Long,
            task: HttpTask
        ) {
            if (!task.result.success) {
                listener.onDismiss()
                return
            }
            // Returning listener.onDismiss() here gives back Unit, so a detached fragment
            // dismisses the popup and stops.
            val activity: FragmentActivity = fragment.mActivity ?: return listener.onDismiss()
            val data = task.result.data
            // A missing "ent" or "data" object leaves kidObj null, and kid, rewid and roomid then
            // fall back to 0.
            val entObj = data?.optJSONObject("ent")
            val kidObj = entObj?.optJSONObject("data")
            val service: ClassRoomService =
                ARouter.getInstance().build("/classroom/service/classroom").navigation() as ClassRoomService
            service.enterClassRoomRecord(
                activity,
                coursewareId,
                kidObj?.optLong("kid") ?: 0L,
                kidObj?.optLong("rewid") ?: 0L,
                0L,
                lessonId,
                kidObj?.optLong("roomid") ?: 0L,
                false
            )
            listener.onDismiss()
        }
        /**
         * The title embeds the app label loaded through the package manager. A detached fragment
         * shows nothing.
         */
        private fun showAlert(
            fragment: BaseHomeFragment<*>,
            cancelText: String,
            listener: SimpleAlert.OnSimpleAlert?,
            memberInfo: MemberInfo?
        ) {
            val activity = fragment.mActivity ?: return
            val pm = activity.packageManager
            val packageLabel = activity.applicationInfo.loadLabel(pm).toString()
            SimpleAlert.Builder(activity)
                .setTitle(fragment.getString(R.string.rate_app_title, packageLabel))
                .setConfirmText(fragment.getString(R.string.rate_app_confirm))
                .setCancelText(cancelText)
                .setOnActionListener(listener ?: SimpleAlert.OnSimpleAlert { status: SimpleAlertStatus ->
                    handleAlertStatus(
                        activity,
                        memberInfo,
                        status
                    )
                })
                .show()
        }

        /**
         * Confirm opens the app market. Cancel opens a single chat built from memberInfo, but only
         * when memberInfo is present. Any other status does nothing.
         */
        private fun handleAlertStatus(
            activity: FragmentActivity,
            memberInfo: MemberInfo?,
            status: SimpleAlertStatus
        ) {
            if (status === SimpleAlertStatus.kConfirm) {
                UMAnalyticsHelper.onEvent(
                    "Open_Market",
                    "儿童首页打开市场去评论"
                )
                AndroidPlatformUtil.openAppMarket(activity)
            } else if (status === SimpleAlertStatus.kCancel && memberInfo != null) {
                val chatInfo = ChatManager.getInstance().getSingleChatInfo(memberInfo)
                ARouter.getInstance()
                    .build("/message/activity/chat")
                    .withSerializable("chat_info", chatInfo)
                    .navigation()
            }
        }
    }

    /**
     * Picks the cancel text right away, then shows the alert after delayMs on the main looper. The
     * posted runnable keeps a reference to this fragment until it runs.
     */
    private fun postDelayedAlert(
        delayMs: Long,
        memberInfo: MemberInfo?,
        listener: SimpleAlert.OnSimpleAlert?
    ) {
        // A null memberInfo gives the "later" text. A non-null one gives the complain text, which
        // matches handleAlertStatus opening a chat on cancel.
        val cancelText = if (memberInfo == null) getString(R.string.rate_app_later) else getString(R.string.rate_app_complain)
        Handler(Looper.getMainLooper()).postDelayed({
            showAlert(
                this,
                cancelText,
                listener,
                memberInfo
            )
        }, delayMs)
    }
}
