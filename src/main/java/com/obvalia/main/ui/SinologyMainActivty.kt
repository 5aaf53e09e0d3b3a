/*
 * Hosts the main screen at a routed path: a Compose pager of tab fragments above a bottom
 * navigation bar, both built from one menu provider. initData registers this activity as the app's
 * main activity, binds the popup manager, runs startup init and update checks, and creates the
 * menu provider that setComposeContent and event handling later read. EventBus events drive
 * reactions: logout notifies the call service and rechecks login, update events badge tab 2, and
 * badge or coupon gains enqueue popups. Login state is rechecked on every resume and new intent,
 * and onDestroy clears the global registration.
 */
package com.obvalia.main.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment

import cn.obvalia.main.R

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
import com.obvalia.compose.activity.AddFragment
import com.obvalia.compose.activity.RendaVelBaseComposeActivity
import com.obvalia.compose.extension.getPagerFragmentTag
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

@Route(path = "/main/sinology/main")
class SinologyMainActivty : RendaVelBaseComposeActivity() {
    /**
     * 最后一次按下返回键的时间
     */
    private var mLastBackPress: Long = 0

    /**
     * Assigned only in initData; the compose content and onEventMainThread read it, so any access
     * before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var mainMenuProvider : IMainMenuProvider

    override fun initData(): Boolean {
        BaseApp.mainActivity = this
        PopupManager.getInstance().bindHomepage(this, this)
        MainInit.init(this)
        MainInit.handleIntent(this, intent)

        //判断更新状态
        CheckAppUpdateHelper.checkAppUpdate(this)

        BaseApp.getInstance().onAppStart()
        // Created after the update check and app-start call but before super.initData returns, so
        // it exists before content is composed or update events arrive.
        mainMenuProvider = SinologyMainMenuProvider(this)
        return super.initData()
    }

    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        // Two presses within 3000 ms exit: presses at 0 and 2500 ms finish the activity, while
        // presses at 0 and 3500 ms show the toast again and reset the timestamp to 3500.
        if (currentTimeMillis - mLastBackPress < 3 * 1000) {
            finish()
        } else {
            RendavelToastUtils.showShortToast(getString(R.string.press_back_again_to_exit))
            mLastBackPress = currentTimeMillis
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The getter is evaluated only for its side effect; its result is discarded.
        if (newConfig.fontScale != 1f) {
            // re-fetch resources when the system font scale changes
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both steps run before super.onCreate, so they apply before the base class creates its
        // content.
        ImmersionUtil.setImmersive(this)
        if (DeviceUtils.isUnsupportedDevice) {
            AutoSizeConfig.getInstance().stop(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and undoes the registration made in initData.
        BaseApp.mainActivity = null
        BaseApp.getInstance().destroy()

        VoiceNotifyViewController.instance().release()
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        // The call service is looked up by route and safe-cast, so a missing or different service
        // skips onLoggedOut, but the login check still runs.
        if (AccountEventType.kLoggedOut == event.type) {
            (ARouter.getInstance().build("/freetalk/service/call/manager").navigation() as? CallManagerService)?.onLoggedOut()
            checkLoggingStatus()
        } else if (CheckUpdateManagerWrapper.EventType.kAppUpdateStatus == event.type || FunctionNotifyType.kUpdateNotifyStatus == event.type) {
            // Index 2 is the same tab whose selection posts RefreshMyPage in the bottom navigation
            // handler.
            mainMenuProvider.showTabBadge(2)
        } else if (BadgeMessageManager.EventType.kGainNewBadge == event.type){
            PopupManager.getInstance().enqueue(302) { _, listener ->
                ARouter.getInstance().build("/common_badge/get_certification").navigation()
            }
        } else if (CouponMessageEventType.kGainNewCoupon == event.type){
            // If the dialog result is true it navigates to my coupons without calling onDismiss;
            // if false it calls listener.onDismiss.
            PopupManager.getInstance().enqueue(302) { activity, listener ->
                (ARouter.getInstance().build("/pay/service/coupon/gain").navigation() as? CouponGainService)?.showGainCouponDialog(activity) {
                    if (it) {
                        ARouter.getInstance().build("/pay/coupon/mycoupon").navigation()
                    } else {
                        listener.onDismiss()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Same intent handling as initData, followed by a login recheck.
        MainInit.handleIntent(this, intent)
        checkLoggingStatus()
    }

    override fun onResume() {
        super.onResume()
        checkLoggingStatus()
    }

    @OptIn(ExperimentalPagerApi::class)
    override fun setComposeContent() {
        setContent {
            Surface(color = Color.b.h()) {
                Column(modifier = Modifier, verticalArrangement = Arrangement.f(), horizontalAlignment = Alignment.k()) {
                    // Page count and offscreen limit both equal the menu count, so every tab page
                    // is kept rather than recreated.
                    val state = rememberPagerState(mainMenuProvider.menus.size, 0, initialOffscreenLimit = mainMenuProvider.menus.size)
                    // Swiping is disabled; the bottom navigation, sharing this state, changes
                    // pages.
                    HorizontalPager(state = state, modifier = androidx.compose.ui.Modifier.weight(1f), dragEnabled = false) { index ->
                        val tag = getPagerFragmentTag(index)
                        // Unchecked cast: a provider entry that is not a Fragment throws
                        // ClassCastException here.
                        val fragment = mainMenuProvider.fragments[index] as Fragment
                        AddFragment(tag, fragment)
                    }
                    // Selecting index 0 posts RefreshHomePage, index 2 posts RefreshMyPage, and
                    // any other index posts nothing.
                    val eventBlock = fun (index: Int) {
                        if (index == 0) {
                            EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
                        } else if (index == 2) {
                            EventBus.getDefault().post(Event(HomePageEventType.RefreshMyPage))
                        }
                    }
                    BottomNavigationView(menus = mainMenuProvider.menus, state = state, onClick = eventBlock)
                }
            }
        }
    }
}
