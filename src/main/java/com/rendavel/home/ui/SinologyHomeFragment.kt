package com.rendavel.home.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.weldalor.push.distribute.PushMessageHandler
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.data.model.ClassroomModel
import com.rendavel.home.ui.dialog.OpenMarketDialog
import com.rendavel.junior.dialog.EnterClassroomDlg
import com.rendavel.junior.dialog.PackageExpirationDlg
import com.tencent.bugly.crashreport.CrashReport
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.compose.widget.LoadingView
import com.obvalia.compose.widget.swiperefresh.SmartSwipeRefresh
import com.obvalia.compose.widget.swiperefresh.rememberSmartSwipeRefreshState
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.network.Util
import com.obvalia.talk.baseservice.badge.BadgeManager
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomStarDialogService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.talk.profile.account.IAccountProfile
import com.obvalia.utils.ContextUtil
import com.obvalia.utils.Event
import com.obvalia.utils.dialog.IDialog
import org.json.JSONObject

@Route(path = "/sinology_home/fragment/home")
class SinologyHomeFragment : RendaVelBaseComposeFragment<ViewDataBinding>(),
    BadgeManager.OnNewMessageListener, IAccountProfile.OnProfileUpdateListener {

    private lateinit var viewModel: HomeViewModel

    private val unreadCount: MutableState<Int> = mutableStateOf(ChatManager.getInstance().getTotalUnreadMsgCount())

    private var accountProfile: CustomerAccountProfile = CustomerAccountProfile.getInstance()

    private var lastRefreshTime: Long = 0

    private var isFirstResume = true

    @Composable
    override fun renderContent() {

        val smartSwipeRefreshState = rememberSmartSwipeRefreshState()
        val listState = rememberLazyListState()
        var hasData by remember { mutableStateOf(true) }
        var isLoading by remember { mutableStateOf(true) }
        var isRecommended by remember { mutableStateOf(PersonalizedRecHelper.isPersonalizedRecEnabled()) }
        applyNoIndicationTheme {
            Box(
                modifier = Modifier
                    .background(Color(0xFFFFFBEF))
                    .fillMaxSize()
            ) {
                if (viewModel.getStates().finishRefresh.observeAsState().value == true) {
                    smartSwipeRefreshState.markHeaderSuccess()
                    isLoading = false
                }
                SmartSwipeRefresh(
                    onRefresh = {
                        hasData = Util.isNetworkConnected(mActivity)
                        viewModel.dispatch(HomeViewAction.Refresh)
                    },
                    state = smartSwipeRefreshState,
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .background(Brush.verticalGradient(listOf(Color(0xFFE9FFF9), Color(0xFFFFFBEF)))),
                        state = listState,
                    ) {

                        item {
                            HomeTopBanner(context, viewModel.getStates().banners)
                        }

                        item {
                            HomeTopOrder(context, viewModel.getStates().order)
                        }

                        item {
                            HomeJinGang(context, viewModel.getStates().jingang)
                        }

                        item {
                            Spacer(modifier = Modifier.height(12.dp))
                        }

                        if (isRecommended) {
                            item {
                                HomeRecCourseTitle()
                            }
                            val posters = viewModel.getStates().recCourse
                            itemsIndexed(posters) { _, poster: Poster ->
                                RecCouseItem(context, poster)
                            }
                        }
                    }
                }

                /**
                 * 网络错误 Page
                 */
                if (!hasData) {
                    HomeNetworkError {
                        hasData = Util.isNetworkConnected(mActivity)
                        viewModel.dispatch(HomeViewAction.Refresh)
                    }
                }

                if (isLoading) {
                    LoadingView()
                }

                /**
                 * 顶部 和 标题
                 */
                HomeTopNavigation(context, listState, unreadCount)
            }
        }
        LaunchedEffect(Unit) {
            checkEnterClassroom()
            checkOrderExpiration()
            showOpenMarket()
            PersonalizedRecHelper.setOnChangeListener { isRecommended = it }
        }
    }

    override fun initData(): Boolean {
        viewModel = RendaVelViewModel.create(ContextUtil.getContext() as Application, activity!!, HomeViewModel::class.java, activity)
            .apply {
                dispatch(HomeViewAction.OneOff)
            }
        BadgeManager.getInstance().addOnNewMessageListener(this)
        accountProfile.registerOnProfileUpdateListener(this)
        CrashReport.setUserId(accountProfile.userId.toString())

        return super.initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 110) {
            if (mActivity == null || data == null) return
            if (data.getIntExtra("starCount", 0) == 0) return
            Handler().post {
                PopupManager.getInstance().enqueue(
                    301
                ) { activity: Activity?, onDialogDismiss: OnDialogDismiss ->
                    (ARouter.getInstance()
                        .build("/junior_afterclass/service/show_class_room_star")
                        .navigation() as? ClassRoomStarDialogService)
                        ?.showClassRoomStarDialog(activity, data.getIntExtra("starCount", 0)) { onDialogDismiss.onDismiss() }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PushMessageHandler.unregister(this)
        accountProfile.unregisterOnProfileUpdateListener(this)
        BadgeManager.getInstance().removeOnNewMessageListener(this)
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (ChatEventType.kTotalUnreadMsgCountUpdate == event.type) {
            unreadCount.value = ChatManager.getInstance().getTotalUnreadMsgCount()
        } else if (HomePageEventType.RefreshHomePage == event.type) {
            refreshIfExpired()
        }
    }

    // Refresh at most once every 10 seconds
    private fun refreshIfExpired() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRefreshTime > 10000L) {
            viewModel.dispatch(HomeViewAction.Refresh)
            lastRefreshTime = currentTime
        }
    }

    override fun onResume() {
        super.onResume()

        OnlineConfig.getInstance().requestConfig()

        CustomerAccountProfile.getInstance().refresh()

        if (!isFirstResume) {
            refreshIfExpired()
        }
        isFirstResume = false
    }

    override fun onCallSessionAddStar(showFreeDialog: Boolean, notice: JSONObject?) {
        if (notice == null) return
        if (showFreeDialog) {
            PopupManager.getInstance()
                .enqueueEntity(
                    false,
                    301,
                ) { _: Activity?, onDismiss: OnDialogDismiss ->
                    mActivity?.let { activity ->
                        (ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner")
                            .navigation() as? StarCoinService)
                            ?.showStarCoinJarFreeDialog(activity, notice) { _: IDialog? -> onDismiss.onDismiss() }
                    }
                }
        } else {
            (ARouter.getInstance().build("/app_common/service/profile")
                .navigation() as ProfileService).refreshProfile()

            if (notice.optInt("popuptype") == 1) {
                val param = Param()
                param.put("method", "StarCoinJar")
                param.put("coinamount", notice.optInt("coinamount"))
                param.put("cn", notice.optInt("cn"))
                param.put("reason", notice.optString("reason"))
                param.put("voiceurl", notice.optString("voiceurl"))
                RouterConstants.navigate(activity, "/junior_star_coin/my_starcoin/dialog", param)
            } else {
                PopupManager.getInstance()
                    .enqueueEntity(
                        false,
                        301,
                    ) { _: Activity, onDismiss: OnDialogDismiss ->
                        val activity = mActivity
                        if (activity != null) {
                            (ARouter.getInstance()
                                .build("/junior_star_coin/my_starcoin/dialog/inner")
                                .navigation() as StarCoinService).showStarCoinJarDialog(
                                activity,
                                notice
                            ) { _: IDialog? -> onDismiss.onDismiss() }
                        }
                    }
            }
        }
    }

    private fun checkEnterClassroom() {
        viewModel.getStates().canEnterClassroom.observe(this) {
            // 教室入口弹窗
            UMAnalyticsHelper.onEvent(
                mActivity,
                "Home_Kid_Page",
                "进入教室弹框弹出"
            )

            PopupManager.getInstance().enqueueEntity(
                false,
                200
            ) { activity: Activity?, onDismiss: OnDialogDismiss ->
                EnterClassroomDlg.showDialog(activity, it.stamp * 1000) { joinNow ->
                    if (joinNow) {
                        UMAnalyticsHelper.onEvent(
                            activity,
                            "Home_Kid_Page",
                            "进入教室弹框点击进入"
                        )

                        if (it.type == CourseType.kVoiceCourse) {
                            checkEnterVoiceCourseClassroom(it)
                        } else {
                            val param = Param()
                            param.put("lessonId", it.lessonId)
                            param.put("courseType", it.type.value())
                            RouterConstants.navigate(
                                activity, "/classroom/service/classroom/builder", param
                            )
                        }
                    } else {
                        UMAnalyticsHelper.onEvent(
                            activity,
                            "Home_Kid_Page",
                            "进入教室弹框关闭"
                        )
                        onDismiss.onDismiss()
                    }
                }
            }
        }
    }


    private fun checkOrderExpiration() {
        viewModel.getStates().orderExpireDate.observe(this) {
            PopupManager.getInstance().enqueueEntity(
                false,
                501
            ) { activity: Activity?, onDismiss: OnDialogDismiss ->
                if (activity != null) {
                    PackageExpirationDlg.showDialog(activity, it) { appointment ->
                        if (appointment) {
                            val param = Param()
                            param.put("method", "singleClassAppointment")
                            RouterConstants.navigate(
                                activity, "/junior_appointment/service/appointment/course", param
                            )
                        } else {
                            onDismiss.onDismiss()
                        }
                    }
                }
            }
        }
    }

    private fun checkEnterVoiceCourseClassroom(entryModel: ClassroomModel) {
        viewModel.dispatch(HomeViewAction.CheckEnterVoiceCourseClassroom(entryModel.lessonId, entryModel.kid))
    }

    private fun showOpenMarket() {
        viewModel.getStates().openMarket.observe(this) {
            PopupManager.getInstance().enqueue(
                501,
            ) { _, onDismiss ->
                OpenMarketDialog.showRatingAlertDelayed(context, 500L, onDismiss)
            }
        }
    }

    override fun onProfileUpdate() {
        CrashReport.setUserId(accountProfile.userId.toString())
    }

    companion object

}
