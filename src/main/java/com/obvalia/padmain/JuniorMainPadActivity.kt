/*
 * Hosts the tablet main screen: a four-page pager switched by a radio tab bar, plus an overlay
 * panel that stacks routed fragments on top of it. Clicks and routes go through openRouteWithTrack
 * to the fragmentTransactor, which turns a route into a fragment pushed onto the view model; the
 * view model's actionLiveData then drives initObserver, which adds, swaps or clears fragments in
 * the overlay container. Account, badge, chat and event-bus callbacks refresh the avatar, the
 * unread count and the home data, and queue dialogs through PopupManager. The listeners registered
 * in initData are released in onDestroy.
 */
package com.obvalia.padmain

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import cn.cydevex.ResourcesUtils
import cn.weldalor.im.chat.ChatEventType
import cn.weldalor.im.chat.ChatManager
import cn.wj.android.shadow.ShadowDrawable

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.main.helper.CheckAppUpdateHelper
import com.obvalia.main.helper.MainInit
import com.obvalia.account.AccountEventType
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.MainTabController
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.SingleClassAppointmentUtilsEventType
import com.obvalia.baselogic.dialog.HwMagicDialog
import com.obvalia.baselogic.fragment.DefaultFragmentTransactor
import com.obvalia.baselogic.fragment.FragmentTransactor
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.baselogic.voice.VoiceNotifyViewController
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.padmain.databinding.ActivityPadMainBinding
import com.obvalia.padmain.enums.CardType
import com.obvalia.padmain.viewmodel.FragmentManagerViewModel
import com.obvalia.padmain.viewmodel.HomePagePadViewModel
import com.obvalia.talk.baseservice.badge.BadgeManager
import com.obvalia.talk.baseservice.badge.BadgeMessageManager
import com.obvalia.talk.baseservice.route.PadRouteMapping
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.talk.baseservice.service.CouponGainService
import com.obvalia.talk.baseservice.service.CouponMessageEventType
import com.obvalia.talk.baseservice.service.StarCoinService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.dialog.base.PopupDismissListener
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.talk.profile.account.CustomerAccountProfile
import com.obvalia.talk.profile.account.IAccountProfile
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.Event
import com.obvalia.utils.extension.setMarginTop

import de.greenrobot.event.EventBus

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

@Route(path = "/padmain/junior/main/pad")
class JuniorMainPadActivity : BaseBindingActivity<FragmentManagerViewModel, ActivityPadMainBinding>(),
    IAccountProfile.OnProfileUpdateListener, BadgeManager.OnNewMessageListener, MainTabController {
    /**
     * Created in initData, so it stays null until then; every use goes through a safe call.
     */
    private var homePageViewModel: HomePagePadViewModel? = null

    /**
     * Holds the profile singleton so onDestroy can remove the listener that initData added.
     */
    private var accountProfile: CustomerAccountProfile? = null

    /**
     * Time of the last back press that showed the exit toast; 0 until the first one.
     */
    private var lastBackPressTime: Long = 0

    /**
     * The fragment now shown in the overlay container; initObserver hides or removes it before it
     * switches to the next one.
     */
    private var currentFragment: Fragment? = null

    /**
     * Card filter passed to the home view model whenever home data is reloaded; only the home tab
     * sets it, to ALL.
     */
    private var cardType = CardType.ALL

    /**
     * Pager pages built in initViews, with index i matching createFragment(i).
     */
    private var fragments: List<Fragment?> = listOf()

    override fun getLayoutResId(): Int {
        return R.layout.activity_pad_main
    }

    /**
     * Maps a pager position to its routed fragment; only 0 to 3 give a fragment, and any other
     * position gives null.
     */
    private fun createFragment(position: Int): Fragment? {
        return when (position) {
            0 -> ARouter.getInstance()
                .build("/padmain/junior/main/fragment/homepage").navigation() as Fragment
            1 -> ARouter.getInstance().build("/junior_appointment/junior/pad/fragment")
                .navigation() as Fragment
            2 -> ARouter.getInstance()
                .build("/junior_afterclass/pad/fragment/mycourse")
                .navigation() as Fragment
            3 -> ARouter.getInstance()
                .build("/padmain/junior/main/fragment/mycenter")
                .navigation() as Fragment
            else -> null
        }
    }

    /**
     * Returning false here with 768 below makes the AutoSize adaptation scale by screen height
     * against a 768dp design.
     */
    override fun checkIsBaseOnWidth(): Boolean {
        return false
    }

    override fun getBaseSizeInDP(): Float {
        return 768f
    }

    override fun registerListeners() {
        // Each tab selects its pager page without animation and logs its own index: home is page 0
        // with index 1, and the others are pages 1 to 3 with indices 2 to 4.
        mBindingView.tabGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            var tabIndex = 1
            // The home tab is the only one that also reloads home data and requests the pop-up
            // advertisement.
            if (checkedId == R.id.padmain_tab_home) {
                cardType = CardType.ALL
                mViewModel.requestPopUpAdvertise()
                homePageViewModel?.initData(cardType)
                mBindingView.mainViewPager.setCurrentItem(0, false)
            } else if (checkedId == R.id.padmain_tab_appointment) {
                mBindingView.mainViewPager.setCurrentItem(1, false)
                tabIndex = 2
            } else if (checkedId == R.id.padmain_tab_course) {
                mBindingView.mainViewPager.setCurrentItem(2, false)
                tabIndex = 3
            } else if (checkedId == R.id.padmain_tab_my) {
                mBindingView.mainViewPager.setCurrentItem(3, false)
                tabIndex = 4
            }
            // Clears the overlay fragment stack, so switching tabs always shows the pager page.
            mViewModel.checkEmpty()
            UMAnalyticsHelper.onEvent(
                this,
                "Pad",
                "pad-tab点击" + tabIndex
            )
        }
        // RadioGroup.clearCheck passes id -1 to the tab listener, which matches no branch, so only
        // checkEmpty and the event with index 1 run before page 3 is shown.
        mBindingView.avatarContainer.setOnClickListener { view ->
            UMAnalyticsHelper.onEvent(
                this,
                "Pad",
                "pad-头像点击"
            )
            mBindingView.tabGroup.clearCheck()
            mBindingView.mainViewPager.setCurrentItem(3, false)
        }
        // Shows the page-3 tab, then opens the account info route in the overlay panel.
        mBindingView.accountButton.setOnClickListener { view ->
            mBindingView.tabGroup.clearCheck()
            mBindingView.mainViewPager.setCurrentItem(3, false)
            openRouteWithTrack(
                "/junior_setting/junior/account/info",
                Param(),
                "pad-头像点击-去完善"
            )
        }

        mBindingView.messageCenterButton.setOnClickListener { view ->
            openRouteWithTrack(
                "/message/activity/list",
                Param(),
                "pad-消息中心点击"
            )
        }
        mBindingView.magicWindowButton.setOnClickListener { view ->
            showMagicDialog()
        }
    }

    /*
     * 获取当前窗口模式
     */
    private val isHwMagicWindow: Boolean
        get() {
            var isHwMagicWindow = false
            // Detects the window mode by looking for a marker in the Configuration's text form,
            // not through a typed API.
            val windowConfig = resources.configuration.toString()
            if (windowConfig.contains("hw-magic-windows")) {
                isHwMagicWindow = true
            }
            return isHwMagicWindow
        }

    /**
     * Sets up the screen and app-wide state: it registers this activity with BadgeManager and the
     * profile, publishes it as BaseApp.mainActivity, handles the launch intent and checks login
     * and app updates.
     */
    override fun initData(): Boolean {
        DeviceUtils.adaptNotchScreen(this)
        ImmersionUtil.setImmersive(this)
        BadgeManager.getInstance().addOnNewMessageListener(this)
        val app = application
        homePageViewModel =
            RendaVelViewModel.Companion.create(app, this, HomePagePadViewModel::class.java, this)
        BaseApp.mainActivity = this
        MainInit.init(this)
        MainInit.handleIntent(this, this.intent)
        CheckAppUpdateHelper.checkAppUpdate(this)
        checkLoggingStatus()
        PopupManager.getInstance().bindHomepage(this, this)
        BaseApp.getInstance().onAppStart()
        accountProfile = CustomerAccountProfile.getInstance()
        accountProfile?.addProfileUpdateListener(this)
        return super.initData()
    }

    /**
     * Sends the result to the fragment of the latest overlay action, if one is set; otherwise the
     * activity handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = mViewModel.actionLiveData.value?.fragment
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AutoSize scaling is stopped for this activity before super.onCreate runs.
        if (DeviceUtils.isUnsupportedDevice) {
            AutoSizeConfig.getInstance().stop(this)
        }
        super.onCreate(savedInstanceState)
        homePageViewModel?.observeScheduleNear(this, this)

        //进入平板的主页之后自动弹出魔窗弹窗
        if (isHwMagicWindow) {
            showMagicDialog()
        }
    }

    override fun initObserver() {
        // A non-null action opens action.fragment in the overlay, and null closes the overlay.
        mViewModel.actionLiveData.observe(this) { action ->
            val containerId = R.id.padmain_fragment_container
            val containerView = findViewById<View>(containerId)
            // Swallow clicks so they don't reach the views underneath the container
            containerView.setOnClickListener { ignoreClick(it) }
            if (action != null) {
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                // With removeCurrent set, the current fragment is removed and the new one is
                // shown; otherwise the current one is only hidden and the new one is added, so it
                // keeps its state below the new one.
                if (action.removeCurrent) {
                    currentFragment?.let { fragmentTransaction.remove(it) }
                    currentFragment = action.fragment
                    fragmentTransaction.show(action.fragment)
                    // Both branches use commitAllowingStateLoss, so an action that arrives after
                    // the state is saved still commits.
                    fragmentTransaction.commitAllowingStateLoss()
                } else {
                    currentFragment?.let { fragmentTransaction.hide(it) }
                    currentFragment = action.fragment
                    fragmentTransaction.add(containerId, action.fragment)
                    fragmentTransaction.commitAllowingStateLoss()
                }

                mBindingView.fragmentPanel.visibility = View.VISIBLE
                containerView.visibility = View.VISIBLE
            } else {
                // On close, the fragment is removed and both the container and the panel are
                // hidden, then home data and appointments are refreshed.
                currentFragment?.let {
                    val fm = supportFragmentManager
                    val transaction = fm.beginTransaction()
                    transaction.remove(it)
                    transaction.commitAllowingStateLoss()
                }
                containerView.visibility = View.GONE
                mBindingView.fragmentPanel.visibility = View.GONE
                homePageViewModel?.initData(cardType)
                EventBus.getDefault().post(Event(AppointmentEventType.kRefreshAppointment))
            }
        }
    }

    /**
     * Undoes what initData registered and clears the shared BaseApp.mainActivity reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountProfile?.removeProfileUpdateListener(this)
        BadgeManager.getInstance().removeOnNewMessageListener(this)
        BaseApp.mainActivity = null
        BaseApp.getInstance().destroy()
        VoiceNotifyViewController.getInstance().cancelNotification()
    }

    /**
     * Handles event-bus events by type.
     */
    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        // Logout releases any call through the routed call manager service, then checks the login
        // status again.
        if (AccountEventType.kLoggedOut == event.type) {
            var service = ARouter.getInstance().build("/freetalk/service/call/manager").navigation()
            var callService = service as? CallManagerService
            callService?.releaseCall()
            checkLoggingStatus()
        } else if (BadgeMessageManager.EventType.kGainNewBadge == event.type) {
            // The badge and coupon dialogs are both queued in PopupManager with 302. The coupon
            // one calls listener.onDismiss when its dialog closes, so the queue can move on.
            PopupManager.getInstance().enqueue(302) { activity: Activity, listener: OnDialogDismiss ->
                ARouter.getInstance()
                    .build("/common_badge/get_certification").navigation()
            }
        } else if (CouponMessageEventType.kGainNewCoupon == event.type) {
            PopupManager.getInstance().enqueue(302) { activity: Activity, listener: OnDialogDismiss ->

                val service = ARouter.getInstance().build("/pay/service/coupon/gain").navigation()
                val couponService = service as? CouponGainService
                couponService?.showCouponGainDialog(activity) { listener.onDismiss() }
            }
        } else if (ChatEventType.kTotalUnreadMsgCountUpdate == event.type) {
            updateUnreadBadge()
        } else if (event.type == SingleClassAppointmentUtilsEventType.ON_BIND) {
            homePageViewModel?.queryLearnInfo(activity)
        }
    }

    /**
     * A new intent to this running activity goes through the same intent handling and login check
     * as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MainInit.handleIntent(this, intent)
        checkLoggingStatus()
    }

    /**
     * Refreshes account and home data every time the screen returns, and shows the magic-window
     * button only in that window mode.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        homePageViewModel?.queryLearnInfo(activity)


        mBindingView.magicWindowButton.visibility = if (isHwMagicWindow) View.VISIBLE else View.GONE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applies immersive mode again when focus comes back.
        if (hasFocus) {
            ImmersionUtil.setImmersive(this)
        }
    }

    /**
     * Builds the transactor once and caches it in mFragmentTransactor. The inner transactor calls
     * back into that cached wrapper to open fragments by route.
     */
    override val fragmentTransactor: FragmentTransactor?
        get() {
        if (mFragmentTransactor == null) {
            mFragmentTransactor = DefaultFragmentTransactor(
                this,
                object : FragmentTransactor() {
                    // Resolves a route in four cases. An http or https route opens the web
                    // fragment with the URL. "/web?url=" or the webview route opens the decoded
                    // URL in the web fragment, or in the landscape web activity. Any other route
                    // uses the pad fragment mapping. When nothing matches it returns false.
                    override fun transactActivity(route: String, param: Param): Boolean {
                        if (route.startsWith("http://") || route.startsWith("https://")) {
                            param.put("url", route)
                            val fragmentTransactor = mFragmentTransactor
                            fragmentTransactor?.transactFragment(
                                "/webview/web/fragment/palfishwebview",
                                param
                            )
                            return true
                        } else if (route.startsWith("/web?url=") ||
                            route == "/webview/web/webview"
                        ) {
                            try {
                                var url: String? =
                                    if (route == "/webview/web/webview") param.getString(
                                        "url",
                                        ""
                                    ) else route.substring(9)
                                url = URLDecoder.decode(
                                    url,
                                    StandardCharsets.UTF_8.name()
                                )

                                // 全屏网页转横屏
                                if (url != null && url.contains("rendavel_fullscreen=1")) {
                                    val newParam = Param()
                                    newParam.put("url", url)
                                    RouterConstants.navigate(
                                        this@JuniorMainPadActivity,
                                        "/webview/web/webview/land",
                                        newParam
                                    )
                                    return true
                                }
                                // An empty decoded URL does not return here and falls through to
                                // the route mapping below.
                                if (url != null && url.length > 0) {
                                    param.put("url", url)
                                    val fragmentTransactor: FragmentTransactor? =
                                        mFragmentTransactor
                                    fragmentTransactor?.transactFragment(
                                        "/webview/web/fragment/palfishwebview",
                                        param
                                    )
                                    return true
                                }
                            } catch (ex: UnsupportedEncodingException) {
                            }
                        }
                        // For example, a route that the pad mapping knows becomes its fragment
                        // route and opens in the overlay; a null or empty result makes this return
                        // false.
                        val routePath: String? = PadRouteMapping.getFragmentRoute(route)

                        if (!TextUtils.isEmpty(routePath)) {
                            val fragmentTransactor: FragmentTransactor? =
                                mFragmentTransactor
                            fragmentTransactor?.transactFragment(routePath!!, param)
                            return true
                        }
                        return false
                    }

                    override fun transactFragment(
                        fragment: Fragment,
                        param: Param
                    ) {
                        // With clearFragments set, the stack is emptied first, so the new fragment
                        // becomes the only one.
                        if (param.getBoolean("clearFragments")) {
                            mViewModel.checkEmpty()
                        }
                        mViewModel.pushFragment(fragment)
                    }

                    // Hides the keyboard before popping, so the keyboard of a closing input
                    // fragment is not left on screen.
                    override fun transactBack(requestCode: Int, param: Param?) {
                        AndroidPlatformUtil.hideSoftInput(this@JuniorMainPadActivity)
                        mViewModel.popFragment()
                    }
                })
        }
        return mFragmentTransactor
    }

    /**
     * Guests return early without loading an avatar. Otherwise it loads the avatar as a circle
     * with a default placeholder, refreshes the unread count and reloads home data.
     */
    override fun onProfileUpdate() {
        if (AccountHelper.getAccount().isGuest()) return
        ImageLoadUtil.instance()
            .displayCircleImage(
                AccountHelper.getAccount().getAvatar(),
                mBindingView.avatarImage,
                R.drawable.default_avatar
            )
        updateUnreadBadge()
        homePageViewModel?.initData(cardType)
    }

    /**
     * The index is not used; selecting a tab only clears the overlay stack.
     */
    override fun selectTab(index: Int) {
        mViewModel.checkEmpty()
    }

    /**
     * A rewarded call with info queues the add-star dialog at 301. Without a reward it refreshes
     * the profile, then opens the star-coin dialog route when popuptype is 1, or otherwise queues
     * the inner star-coin dialog when info is present.
     */
    override fun onCallSessionAddStar(reward: Boolean, info: JSONObject?) {
        if (reward && info != null) {
            PopupManager.getInstance().enqueueEntity(false, 301) { activity: Activity?, listener: OnDialogDismiss ->
                if (activity != null) {
                    val starJarService =
                        ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner").navigation() as StarCoinService
                    starJarService.showAddStarDialog(activity, info) {
                        listener.onDismiss()
                    }
                }
            }
            return
        } else {
            val service = ARouter.getInstance()
                .build("/app_common/service/profile")
                .navigation()
            val profileService =
                service as? ProfileService
            profileService?.refreshProfile()
            if (info?.optInt("popuptype") == 1) {
                // Copies the reward fields from info into the route parameters by name.
                val param = Param()
                param.put("method", "StarCoinJar")
                param.put("coinamount", info.optInt("coinamount"))
                param.put("cn", info.optInt("cn"))
                param.put("reason", info.optString("reason"))
                param.put("voiceurl", info.optString("voiceurl"))
                RouterConstants.navigate(
                    this,
                    "/junior_star_coin/my_starcoin/dialog",
                    param
                )
            } else if (info != null) {
                PopupManager.getInstance().enqueueEntity(false, 301) { activity: Activity?, listener: OnDialogDismiss ->
                    val starJarService =
                        ARouter.getInstance()
                            .build("/junior_star_coin/my_starcoin/dialog/inner").navigation() as StarCoinService
                    starJarService.showStarCoinDialog(activity!!, info!!) {
                        listener.onDismiss()
                    }
                }
            }
        }
    }


    override fun onBackPressed() {
        // Back first pops the overlay stack. With the stack empty, the activity exits only on a
        // second press within 3000 ms. For example, presses at 1000 and 2500 exit, while presses
        // at 1000 and 5000 only show the toast again.
        if (mViewModel.hasFragments()) {
            mViewModel.popFragment()
        } else {
            val current = System.currentTimeMillis()
            if (current - lastBackPressTime < 3000) {
                super.onBackPressed()
            } else {
                RendavelToastUtils.showShortToast(getString(R.string.press_again_to_exit))
                lastBackPressTime = current
            }
        }
    }

    /**
     * Queued in PopupManager at 405; the queue is released only when the dialog reports a dismiss
     * with reserved set to true.
     */
    private fun showMagicDialog() {
        PopupManager.getInstance().enqueue(405) { activity: Activity, listener: OnDialogDismiss ->
            val hwMagicDialog =
                HwMagicDialog(
                    this@JuniorMainPadActivity
                )
            hwMagicDialog.setOnPopupDismissListener(object : PopupDismissListener {
                override fun onPopupDismiss(reserved: Boolean) {
                    if (reserved) {
                        listener.onDismiss()
                    }
                }
            })
            hwMagicDialog.show()
        }
    }

    /**
     * Logs the track name only when it is not empty, then clears the overlay stack and routes.
     */
    private fun openRouteWithTrack(route: String, param: Param, track: String) {
        if (!TextUtils.isEmpty(track)) {
            UMAnalyticsHelper.onEvent(this, "Pad", track)
        }
        mViewModel.checkEmpty()
        fragmentTransactor?.transactActivity(route, param)
    }

    /**
     * Refreshes the profile, updates the account button from the login check and requests the
     * pop-up advertisement.
     */
    private fun refreshData() {
        if (null != accountProfile) {
            accountProfile?.refresh()
        }
        CustomerAccountProfile.getInstance().refresh()
        homePageViewModel?.checkAccountStatus { loggedIn ->
            updateAccountButton(loggedIn)
        }
        mViewModel.requestPopUpAdvertise()
    }

    /**
     * All four pages are created up front, and the limit of 4 keeps every page alive when
     * switching.
     */
    override fun initViews() {
        fragments = listOf(
            createFragment(0),
            createFragment(1),
            createFragment(2),
            createFragment(3)
        )
        mBindingView.mainViewPager.setAdapter(getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                // getItem relies on createFragment giving a fragment for every position 0 to 3.
                return fragments[position]!!
            }
        }))
        mBindingView.mainViewPager.setOffscreenPageLimit(4)
        val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(this)

        // Moves the pager down by the status bar height, since the screen is immersive.
        mBindingView.mainViewPager.setMarginTop(statusBarHeight)
        // Draws the overlay panel's rounded background and shadow, with the shadow offset 10dp
        // down.
        ShadowDrawable.Builder(mBindingView.fragmentPanel)
            .setBgColor(ResourcesUtils.getColor(this, R.color.padmain_panel_bg))
            .setShapeRadius(ResourcesUtils.getDimension(this, R.dimen.padmain_panel_radius).toInt())
            .setShadowRadius(ResourcesUtils.getDimension(this, R.dimen.padmain_panel_shadow_radius).toInt())
            .setShadowColor(ResourcesUtils.getColor(this, R.color.padmain_panel_shadow))
            .setOffsetY(AutoSizeUtils.dp2px(this, 10f))
            .build()
    }

    /**
     * A logged-in account shows the styled button with the complete-info text. Otherwise there is
     * no background, the text is the account name, and the text is light on page 1 and dark on any
     * other page.
     */
    private fun updateAccountButton(loggedIn: Boolean) {
        if (loggedIn) {
            mBindingView.accountButton.setBackgroundResource(R.drawable.padmain_account_button_bg)
            mBindingView.accountButton.setTextColor(ResourcesUtils.getColor(this, R.color.padmain_account_text_light))
            mBindingView.accountButton.text = getString(R.string.padmain_complete_info)
        } else {
            mBindingView.accountButton.background = null
            if (mBindingView.mainViewPager.currentItem == 1) {
                mBindingView.accountButton.setTextColor(
                    ResourcesUtils.getColor(
                        this,
                        R.color.padmain_account_text_light
                    )
                )
            } else {
                mBindingView.accountButton.setTextColor(
                    ResourcesUtils.getColor(
                        this,
                        R.color.padmain_account_text_dark
                    )
                )
            }
            mBindingView.accountButton.text = AccountImpl.getCurrentAccount().getName()
        }
    }

    /**
     * Shows the chat unread total, capped in text form: 5 shows "5" and 150 shows "99+". Zero or
     * less hides the badge.
     */
    private fun updateUnreadBadge() {
        val unread = ChatManager.getInstance().getTotalUnreadMsgCount()
        if (unread > 0) {
            mBindingView.unreadCountText.visibility = View.VISIBLE
            mBindingView.unreadCountText.text = (if (unread > 99) "99+" else unread).toString()
        } else {
            mBindingView.unreadCountText.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Empty handler, set on the overlay container so that clicks stop there.
         */
        private fun ignoreClick(view: View) {}
    }

}
