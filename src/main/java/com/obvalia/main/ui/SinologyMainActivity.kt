/*
 * Hosts the main screen: a pager of native fragments above a bottom navigation bar, both driven by
 * one pager state and by the menu provider built in initData. initData sets up app-wide singletons
 * before the base initialisation runs, and onDestroy clears the static activity reference again.
 * EventBus events arriving on the main thread are routed to logout handling, a tab badge or queued
 * popups. Login status is rechecked on resume and on each new intent.
 */
package com.obvalia.main.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.obvalia.account.AccountEventType
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.baselogic.constants.FunctionNotifyType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.baselogic.voice.VoiceNotifyViewController
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.compose.activity.ShowNativeFragment
import com.obvalia.compose.extension.indexToResId
import com.obvalia.main.helper.CheckAppUpdateHelper
import com.obvalia.main.helper.MainInit
import com.obvalia.main.ui.menu.IMainMenuProvider
import com.obvalia.main.ui.menu.SinologyMainMenuProvider
import com.obvalia.talk.baseservice.badge.BadgeMessageManager
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.talk.baseservice.service.CouponGainService
import com.obvalia.talk.baseservice.service.CouponMessageEventType
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus
import me.jessyan.autosize.AutoSizeConfig

@OptIn(ExperimentalPagerApi::class)
@Route(path = "/main/sinology/main")
class SinologyMainActivity : RendaVelBaseComposeActivity() {

    /**
     * Assigned in initData; reading it earlier from SetComposeContent or onEventMainThread throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainMenuProvider: IMainMenuProvider

    @Composable
    override fun SetComposeContent() {
        Surface(color = Color.White) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Page count and offscreen limit both equal the number of menus, so with three
                // menus every page within three of the current one stays composed, which covers
                // all of them.
                val pagerState = rememberPagerState(
                    pageCount = mainMenuProvider.menus.size,
                    initialPage = 0,
                    initialOffscreenLimit = mainMenuProvider.menus.size
                )
                // Dragging is off, so the page can only change through the pagerState that
                // BottomNavigationView also receives.
                HorizontalPager(
                    state = pagerState,
                    Modifier.weight(1f),
                    dragEnabled = false
                ) { page ->
                    ShowNativeFragment(indexToResId(page), mainMenuProvider.fragments[page])
                }

                BottomNavigationView(
                    menus = mainMenuProvider.menus,
                    state = pagerState,
                    onClick = {
                        when (it) {
                            0 -> EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
                            2 -> EventBus.getDefault().post(Event(HomePageEventType.RefreshMyPage))
                        }
                    })
            }
        }
    }

    override fun initData(): Boolean {
        // BaseApp.mainActivity is set first, so the helpers called below run with it already set;
        // mainMenuProvider is assigned before super.initData is called.
        BaseApp.mainActivity = this
        PopupManager.getInstance().bindHomepage(this, this)
        MainInit.init(this)
        MainInit.handleIntent(this, intent)
        CheckAppUpdateHelper.checkAppUpdate(this)
        BaseApp.getInstance().onAppStart()
        mainMenuProvider = SinologyMainMenuProvider(this)
        return super.initData()
    }

    private var mLastBackPress: Long = 0
    override fun onBackPressed() {
        // A second press less than 3000 ms after the last toast finishes the activity. For
        // example, presses at 10000 and 12500 finish it, while presses at 10000 and 13000 show the
        // toast again and restart the window at 13000.
        val thisTime = System.currentTimeMillis()
        if (thisTime - mLastBackPress < 3 * 1000) {
            finish()
        } else {
            RendavelToastUtils.showShortToast(getString(cn.obvalia.main.R.string.press_again_to_exit))
            mLastBackPress = thisTime
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) { //非默认值
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive mode and stopping AutoSize on unsupported devices both happen before
        // super.onCreate.
        ImmersionUtil.setImmersive(this)

        if (DeviceUtils.isUnsupportedDevice) {
            AutoSizeConfig.getInstance().stop(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApp.mainActivity = null
        BaseApp.getInstance().destroy()
        VoiceNotifyViewController.getInstance().cancelNotification()
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        val type = event.getType()
        if (AccountEventType.kLoggedOut == type) {
            // navigation() returns Any?, so the type check skips releaseCall when the route yields
            // null or an object of another type.
            val callManagerService: Any? = ARouter.getInstance().build("/freetalk/service/call/manager").navigation()
            if (callManagerService is CallManagerService) {
                callManagerService.releaseCall()
            }
            checkLoggingStatus()
        } else if (CheckUpdateManagerWrapper.EventType.kAppUpdateStatus == type || FunctionNotifyType.kUpdateNotifyStatus == type) {
            // Badge index 2 is the same tab whose click posts RefreshMyPage.
            mainMenuProvider.showTabBadge(2)
        } else if (BadgeMessageManager.EventType.kGainNewBadge == type) {
            PopupManager.getInstance().enqueue(302) { _, _ ->
                ARouter.getInstance().build("/common_badge/get_certification").navigation()
            }

        } else if (CouponMessageEventType.kGainNewCoupon == type) {
            PopupManager.getInstance().enqueue(302) { activity, dismiss ->
                val serviceProvider = ARouter.getInstance().build("/pay/service/coupon/gain").navigation()
                if (serviceProvider is CouponGainService) {
                    // On success the coupon list route is opened; only a failed dialog calls
                    // dismiss.onDismiss.
                    serviceProvider.showCouponGainDialog(activity) { success ->
                        if (success) {
                            ARouter.getInstance().build("/pay/coupon/mycoupon").navigation()
                        } else {
                            dismiss.onDismiss()
                        }
                    }
                }
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Same intent handling as in initData, followed by the login check that onResume also
        // runs.
        MainInit.handleIntent(this, intent)
        checkLoggingStatus()
    }

    override fun onResume() {
        super.onResume()
        checkLoggingStatus()
    }

}
