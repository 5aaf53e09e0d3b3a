/*
 * Abstract base for home-screen fragments that draws a Compose screen inside a themed
 * NetworkScreen and queues startup popups driven by HomepageViewModel state. Subclasses supply the
 * header, the loading state, a Color and a reload action, and renderContent wires them together
 * and triggers refreshHomepage once. Three popups (free trial, enter classroom, rating reminder)
 * are enqueued to PopupManager with 201, 200 and 501 respectively, and the first two are skipped
 * once loginPopupShown is set. The rating alert comes from showDelayedAlert, which posts to the
 * main looper after a delay.
 */
package com.rendavel.home

import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import cn.weldalor.im.chat.ChatManager

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.common.viewmodel.HomepageOrderCardViewModel
import com.rendavel.home.common.viewmodel.HomepageViewModel
import com.rendavel.junior.dialog.EnterClassroomDlg
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.theme.ApplyGlobalTheme
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.AndroidPlatformUtil

abstract class BaseHomeFragment : RendaVelBaseComposeFragment<ViewDataBinding>() {
    /**
     * Created lazily on first access, with the host activity as owner when attached and the
     * fragment otherwise; the lazy caches whichever owner was current on that first access.
     */
    protected val homepageViewModel: HomepageViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            HomepageViewModel::class.java,
            activity ?: this
        )
    }

    /**
     * Same lazy creation and owner fallback as homepageViewModel, so the order card view model has
     * the same owner rules.
     */
    protected val orderViewModel: HomepageOrderCardViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            HomepageOrderCardViewModel::class.java,
            activity ?: this
        )
    }

    @Composable
    abstract fun composeHeader()

    @Composable
    abstract fun isLoading(): State<Boolean?>

    /**
     * Despite its name this returns a Color, passed to NetworkScreen right after the loading
     * state.
     */
    @Composable
    abstract fun getRefreshInterval(): Color

    abstract fun reloadContent()

    @Composable
    override fun renderContent() {
        ApplyGlobalTheme {
            // These state reads make the block recompose on every change, so the popup conditions
            // below are checked again on each recomposition.
            val freeTrialState = homepageViewModel.freeTrialState.collectAsState()
            val classroomState = homepageViewModel.classroomState.collectAsState()
            val loginReminderState = homepageViewModel.getLoginReminder().observeAsState()
            NetworkScreen(
                context!!,
                isLoading(), getRefreshInterval(), refresh = { reloadContent() }) {
                composeHeader()

                // The Unit key makes refreshHomepage run once when this content enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    homepageViewModel.refreshHomepage()
                }
                // 是否顯示試聽申請彈窗
                if (freeTrialState.value.show && !homepageViewModel.loginPopupShown) {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "自动跳转申请试听")
                    // The callback runs when PopupManager shows the popup and reads
                    // freeTrialState.value at that moment; a null route becomes an empty string.
                    PopupManager.getInstance().enqueue(201) { activity, _ ->
                        UMAnalyticsHelper.onEvent("Home_Kid_Page", "打开申请试听页面")
                        RouterConstants.navigate(activity, freeTrialState.value.route ?: "", Param())
                    }
                }
                // 進入教室彈窗
                if (classroomState.value.stamp > 0 && !homepageViewModel.loginPopupShown) {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "进入教室弹框弹出")
                    // The stamp is multiplied by 1000 before it reaches the dialog, so a stamp of
                    // 90 is passed as 90000; both dialog outcomes end by calling
                    // listener.onDismiss, and on enter this happens only in enterLesson's
                    // callback.
                    PopupManager.getInstance().enqueueEntity(
                        false, 200
                    ) { activity, listener ->
                        EnterClassroomDlg.showDialog(activity, classroomState.value.stamp * 1000) { enter ->
                            if (enter) {
                                UMAnalyticsHelper.onEvent(
                                    "Home_Kid_Page",
                                    "进入教室弹框点击进入"
                                )
                                homepageViewModel.enterLesson(
                                    activity,
                                    classroomState.value
                                ) {
                                    listener.onDismiss()
                                }
                            } else {
                                UMAnalyticsHelper.onEvent(activity, "Home_Kid_Page", "进入教室弹框关闭")
                                listener.onDismiss()
                            }
                        }
                    }
                }

                // The LiveData value is a nullable Boolean, so null before the first emission
                // counts the same as false.
                if (loginReminderState.value == true) {
                    // With null info the alert's cancel text is R.string.home_X and cancel opens no
                    // chat.
                    PopupManager.getInstance().enqueue(501) { activity, listener ->
                        showDelayedAlert(500, null) {
                            // Confirm opens the app market; every status dismisses the popup.
                            if (it == SimpleAlert.SimpleAlertStatus.kConfirm) {
                                UMAnalyticsHelper.onEvent("Open_Market", "儿童首页打开市场去评论")
                                AndroidPlatformUtil.openAppMarket(
                                    activity
                                )
                            }
                            listener.onDismiss()
                        }
                    }

                }
            }
        }
    }


    /**
     * CallSuper makes overriding subclasses call this, so the online config request is always
     * issued.
     */
    @CallSuper
    override fun loadData() {
        OnlineConfig.getInstance().requestConfig()
    }

    private fun showDelayedAlert(
        delayMills: Long,
        info: MemberInfo?,
        alert: SimpleAlert.OnSimpleAlert?
    ) {
        // Posting through a main-looper Handler builds and shows the alert on the UI thread,
        // whatever thread calls this.
        val handler = Handler(Looper.getMainLooper())
        // getString is resolved right away, so this method must be called while the fragment is
        // attached to a context.
        val cancelTip = if (info == null) {
            getString(R.string.home_X)
        } else {
            getString(R.string.home_W)
        }
        handler.postDelayed({
            // If mActivity is null when the delay ends, the runnable returns early, no alert
            // appears and the alert callback is never invoked.
            val mActivity: FragmentActivity = this.mActivity ?: return@postDelayed

            // A non-null alert replaces the default listener entirely; with the default one,
            // confirm opens the app market and cancel opens a chat only when info is non-null.
            SimpleAlert.Builder(
                mActivity
            ).setMessage(
                getString(
                    R.string.home_U,
                    mActivity.applicationInfo.loadLabel(mActivity.packageManager).toString()
                )
            )
                .setConfirmText(getString(R.string.home_V))
                .setCancelText(cancelTip)
                .setOnActionListener(alert ?: SimpleAlert.OnSimpleAlert { status ->
                    if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
                        UMAnalyticsHelper.onEvent("Open_Market", "儿童首页打开市场去评论")
                        AndroidPlatformUtil.openAppMarket(
                            mActivity
                        )
                    } else if (status == SimpleAlert.SimpleAlertStatus.kCancel && info != null) {
                        // The chat info is built from the member and passed to the chat route
                        // under the key chat_info.
                        val chatInfo = ChatManager.getInstance().getSingleChatInfo(info)
                        ARouter.getInstance()
                            .build("/message/activity/chat")
                            .withSerializable("chat_info", chatInfo)
                            .navigation()
                    }
                })
                .show()
        }, delayMills)
    }
}
