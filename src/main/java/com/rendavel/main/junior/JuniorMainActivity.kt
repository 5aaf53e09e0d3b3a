/*
 * Runs the junior main screen: a bottom-navigation menu from AbsMainMenuView.create supplies the
 * fragments of a ViewPager, and the view model's LiveData streams drive tab selection, class
 * report tips, a star coin mark on the current tab and a gift lesson tip. initViews builds the
 * menu, inside the VIP check callback when student level checks are on, and helpers that read
 * menuView skip their work or pass -1 until it exists. Lifecycle callbacks re-check login state,
 * pass intents to MainInit and queue popups through PopupManager. Bus events handle logout, update
 * indicators, badge and coupon popups and tab icon changes. A flag in the saved state restores the
 * home view model's loginPopupShown, which onPause clears.
 */
package com.rendavel.main.junior

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.common.viewmodel.HomepageViewModel
import com.rendavel.junior.view.HomeClassReportTipsView
import com.rendavel.junior.view.TaskCenterGuideView
import com.obvalia.main.helper.CheckAppUpdateHelper
import com.obvalia.main.helper.MainInit
import com.rendavel.main.junior.databinding.ActivityJuniorMainBinding
import com.rendavel.main.menu.AbsMainMenuView
import com.rendavel.main.menu.SingaporeMathMainChinaMenu
import com.rendavel.main.viewmodel.ClassReportTipsModel
import com.rendavel.main.viewmodel.JuniorMainViewModel
import com.obvalia.account.AccountEventType
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.MainTabController
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.baselogic.constants.FunctionNotifyType
import com.obvalia.baselogic.dialog.HwMagicDialog
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.baselogic.skin.ChangeIconHelper
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.baselogic.voice.VoiceNotifyViewController
import com.obvalia.log.monitor.MonitorManager
import com.obvalia.talk.baseservice.badge.BadgeMessageManager
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.talk.baseservice.service.CouponGainService
import com.obvalia.talk.baseservice.service.CouponMessageEventType
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.talk.baseui.widgets.RedPointNumberView
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.Event
import me.jessyan.autosize.AutoSizeConfig

@Route(path = "/main/junior/main")
class JuniorMainActivity : BaseBindingActivity<JuniorMainViewModel, ActivityJuniorMainBinding>(), MainTabController {

    companion object

    /**
     * Starts at 0, so the first back press is always far more than 3000 ms after it and only shows
     * the toast.
     */
    private var lastBackPressedTime: Long = 0L

    /**
     * Null until initMainView runs, which may be inside an asynchronous VIP check callback.
     */
    private var menuView: AbsMainMenuView? = null

    /**
     * Inflated once by showStarCoinView and reused; it is detached and reattached rather than
     * inflated again.
     */
    private var starCoinView: View? = null

    /**
     * Entries may be null; getItem throws on a null entry, while getItemId maps it to 0.
     */
    private var fragments: List<Fragment?> = mutableListOf()
    private val itemIds = arrayListOf<Long>()

    private fun removeStarCoinView() {
        // Only the item view of the current fragment index is searched, so the mark is removed
        // only from the tab it sits on at that index.
        val menuItemView = menuView?.getItemView(menuView!!.getFragmentIndex())
        if (menuItemView != null && starCoinView != null) {
            menuItemView.removeView(starCoinView)
        }
    }

    private fun initMainView(isFirst: Boolean) {
        // Builds the menu from the binding's bottom navigation and the view model; the fragment
        // list and every later tab action come from this object.
        menuView = AbsMainMenuView.create(this, mBindingView.bottomNavigation, mViewModel, isFirst)
        fragments = menuView?.getFragments() ?: emptyList()
        mBindingView.viewPager.adapter = getFragmentAdapter(object : FragmentSelector {
            override fun getItemPosition(`object`: Any): Int {
                // A fragment whose hashCode is listed in itemIds is reported as POSITION_NONE, so
                // the pager drops and rebuilds its page on the next notifyDataSetChanged; any
                // other fragment keeps its page.
                return if (itemIds.contains(`object`.hashCode().toLong())) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED
            }

            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]!!

            override fun getItemId(position: Int): Long {
                // Page ids come from the fragment hashCode, so a new fragment instance at the same
                // position gets a new id and is not confused with the old page.
                return fragments[position]?.hashCode()?.toLong() ?: 0
            }
        })
        mBindingView.viewPager.currentItem = 0
        // A limit equal to the fragment count keeps every tab's page alive instead of recreating
        // it on swipe.
        mBindingView.viewPager.offscreenPageLimit = fragments.size
        mBindingView.bottomNavigation.itemIconTintList = null
        menuView?.setItemSelectListener {
            // Tab changes switch pages without the scroll animation.
            mBindingView.viewPager.setCurrentItem(it, false)
        }
        menuView?.refreshUpdateView()
    }

    private fun selectDefaultTab(needShowDefaultTab: Boolean) {
        if (needShowDefaultTab) {
            // With no menu the index passed is -1.
            menuView?.showItemView(menuView?.getDefaultTabIndex() ?: -1)
        }
    }

    private fun selectOtherTab() {
        menuView?.showItemView(menuView?.getUpdateTabIndex() ?: -1)
    }

    private fun showClassReportTips(model: ClassReportTipsModel?) {
        // A null model or empty text removes any tips view already shown, so a cleared tip
        // disappears.
        if (model == null || TextUtils.isEmpty(model.tipsText)) {
            HomeClassReportTipsView.removeFrom(this)
            return
        }
        // The tip is anchored to the default tab's item view, not the currently selected one.
        val defaultShowTabView = menuView?.getItemView(menuView!!.getDefaultTabIndex())
        if (defaultShowTabView != null) {
            HomeClassReportTipsView.show(
                this,
                defaultShowTabView,
                model.tipsText,
                model.routeurl
            )
        }
    }

    private fun onStarCoinStateChanged(isNeedShare: Boolean) {
        if (isNeedShare) {
            val drawable =
                ResourcesUtils.getDrawable(this, R.drawable.star_coin_small)
            showStarCoinView(drawable)
        } else {
            removeStarCoinView()
        }
    }

    private fun showUnclaimedLessonCount(leftCount: Int) {
        // For leftCount 3 the layout becomes visible with the count and is hidden 15000 ms later;
        // 0 or a negative count hides it at once.
        val isVisible = if (leftCount > 0) {
            mBindingView.tvGiftLessonTips.text = "${leftCount}节赠课未领取"
            // Each positive call posts its own delayed hide; earlier posts are not cancelled and
            // still fire on schedule.
            mBindingView.tvGiftLessonTips.postDelayed({
                hideUnclaimedLessonTips()
            }, 15 * 1000)
            View.VISIBLE
        } else {
            View.GONE
        }
        mBindingView.giftLessonTipsLayout.visibility = isVisible
    }

    private fun hideUnclaimedLessonTips() {
        mBindingView.giftLessonTipsLayout.visibility = View.GONE
    }

    // Huawei's parallel-window mode shows up in the configuration string
    private fun isHwMagicWindow(): Boolean {
        val config = this.resources.configuration
        return config.toString().contains("hw-magic-windows")
    }

    private fun refreshFragments() {
        // Fragments are fetched again from the menu so the pager sees the new list.
        fragments = menuView?.getFragments() ?: emptyList()
        val adapter = mBindingView.viewPager.adapter
        // notifyDataSetChanged is only called when the adapter built by getFragmentAdapter is a
        // FragmentPagerAdapter.
        if (adapter is FragmentPagerAdapter) {
            adapter.notifyDataSetChanged()
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_junior_main
    }

    override fun initData(): Boolean {
        // Publishes this activity through BaseApp until onDestroy clears it.
        BaseApp.mainActivity = this

        MainInit.init(this)
        val intent = intent
        // The launching intent goes through the same handler as onNewIntent, so cold starts and
        // re-launches follow one routing path.
        MainInit.handleIntent(this, intent)

        CheckAppUpdateHelper.checkAppUpdate(this)

        PopupManager.getInstance().bindHomepage(this, this)

        BaseApp.getInstance().onAppStart()

        mViewModel.checkDeviceStatus(this)

        return true
    }

    override fun initObserver() {
        // Each stream maps to one handler; the observers are bound to this activity's lifecycle.
        mViewModel.unfinishLiveData.observe(this) { needShowDefaultTab ->
            selectDefaultTab(needShowDefaultTab)
        }
        mViewModel.showLiveData.observe(this) {
            selectOtherTab()
        }
        mViewModel.tipsLiveData.observe(this) {
            showClassReportTips(it)
        }
        mViewModel.shareLiveData.observe(this) {
            onStarCoinStateChanged(it)
        }
        mViewModel.classLeftLiveData.observe(this) {
            showUnclaimedLessonCount(it)
        }
    }

    override fun initViews() {
        if (UIStyleController.needCheckStudentLevel()) {
            // The callback's Boolean becomes initMainView's isFirst; without the check the menu is
            // built at once with true.
            SSLevelStudentChecker.checkVipStatus {
                initMainView(it)
            }
        } else {
            initMainView(true)
        }

        ChangeIconHelper.getInstance().register(BaseApp.getApplication())

        if (!UIStyleController.skipWeeklyShareCheck()) {
            mViewModel.checkShareWeekly()
        }
        // Reads menuView as it is at this point, so the award request depends on the menu already
        // existing.
        if (menuView is SingaporeMathMainChinaMenu) {
            mViewModel.requestMathAward()
        }

        if (UIStyleController.needCheckStudentLevel()) {
            mViewModel.checkWechatBind()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result for request code 1 closes the activity; other non-OK results go to the
        // base class.
        if (RESULT_OK != resultCode) {
            if (1 == requestCode) {
                finish()
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
            return
        }
        // OK results are handed to every fragment and not to the base class.
        fragments.forEach {
            it?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // An open task center guide consumes the back press first.
        if (TaskCenterGuideView.handleBackPressed(this)) {
            return
        }
        val curTime = System.currentTimeMillis()
        // Two presses under 3000 ms apart exit: a press at 10000 ms shows the toast, and one at
        // 12500 ms finishes, but one at 13500 ms shows the toast again and restarts the window.
        if (curTime - lastBackPressedTime < 3000) {
            finish()
        } else {
            RendavelToastUtils.showShortToast(getString(R.string.press_again_to_exit))
            lastBackPressedTime = curTime
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            resources
        }
        // When the app asks for it, the pager's fragment list is rebuilt before the base class
        // handles the change.
        if (AppInstanceHelper.getInstance().needRefreshOnConfigChange()) {
            refreshFragments()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Immersive mode is applied, and AutoSize is stopped on unsupported devices, before
        // super.onCreate runs.
        ImmersionUtil.setImmersive(this)
        if (DeviceUtils.isUnsupportedDevice) {
            AutoSizeConfig.getInstance().stop(this)
        }

        super.onCreate(savedInstanceState)
        // Opening in the parallel-window mode queues the explanation dialog straight away.
        if (isHwMagicWindow()) {
            showMagicDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the static reference stops it from pointing at a destroyed activity.
        BaseApp.mainActivity = null
        BaseApp.getInstance().destroy()
        VoiceNotifyViewController.getInstance().cancelNotification()
        ChangeIconHelper.getInstance().unregister(BaseApp.getApplication())
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)
        if (AccountEventType.kLoggedOut == event.type) {
            // The call service is looked up by route; the safe cast leaves null if the route
            // yields something else, and then no call is released.
            val service = ARouter.getInstance()
                .build("/freetalk/service/call/manager")
                .navigation() as? CallManagerService
            service?.releaseCall()
            checkLoggingStatus()
        } else if (CheckUpdateManagerWrapper.EventType.kAppUpdateStatus == event.type
            ||
            FunctionNotifyType.kUpdateNotifyStatus == event.type) {
            menuView?.refreshUpdateView()
        } else if (BadgeMessageManager.EventType.kGainNewBadge == event.type) {
            // A newly gained badge queues a popup that opens the certification page.
            PopupManager.getInstance().enqueue(302) { _, _ ->
                ARouter.getInstance()
                    .build("/common_badge/get_certification")
                    .navigation()
            }
        } else if (CouponMessageEventType.kGainNewCoupon == event.type) {
            PopupManager.getInstance().enqueue(302) { activity, popupListener ->
                val couponGainService = ARouter.getInstance()
                    .build("/pay/service/coupon/gain")
                    .navigation() as? CouponGainService
                // A true result opens the coupon list; only a false one calls onDismiss, which
                // lets the popup queue move on.
                couponGainService?.showCouponGainDialog(activity) {
                    if (it) {
                        ARouter.getInstance().build("/pay/coupon/mycoupon").navigation()
                    } else {
                        popupListener.onDismiss()
                    }
                }
            }
        } else if (event.type === ChangeIconHelper.ChangeIconState.kGetResourceSuccess) {
            // Icons are reset before tab 0 gets the chosen-state icon, so no old custom icon stays
            // on other tabs.
            ChangeIconHelper.getInstance().resetTabIcons(mBindingView.bottomNavigation)
            ChangeIconHelper.getInstance().changeTabIcon(
                0,
                "home_tab_icon_choose",
                mBindingView.bottomNavigation,
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        MainInit.handleIntent(this, intent)

        checkLoggingStatus()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen clears loginPopupShown on the home view model tied to this activity.
        RendaVelViewModel.create(
            this.application,
            this,
            HomepageViewModel::class.java,
            this
        ).loginPopupShown = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Empty results are not passed to the monitor.
        if (grantResults.isNotEmpty()) {
            MonitorManager.onPermissionResult(requestCode, grantResults)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // onSaveInstanceState always writes true, so any restore from this activity's saved state
        // sets loginPopupShown to true.
        val isLoginPopupShown = savedInstanceState.getBoolean("activity_restore_tag")
        RendaVelViewModel.create(
            application,
            this,
            HomepageViewModel::class.java,
            this
        ).loginPopupShown = isLoginPopupShown
    }

    override fun onResume() {
        super.onResume()
        // Login state, bottom tips and the homework check run on every return to the screen, not
        // only on first start.
        checkLoggingStatus()
        mViewModel.requestBottomTips(false)
        if (AppInstanceHelper.getInstance().needCheckHomework()) {
            mViewModel.checkUnfinishedHomework(this)
        }
        if (BadgeMessageManager.getInstance().hasNewBadge()) {
            PopupManager.getInstance().enqueue(302) { _, _ ->
                ARouter.getInstance()
                    .build("/common_badge/get_certification")
                    .navigation()
            }
        }
        // The entry point for the window-mode dialog is shown only while that mode is active.
        mBindingView.magicWindowEntry.visibility = if (isHwMagicWindow()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("activity_restore_tag", true)
    }

    override fun registerListeners() {
        super.registerListeners()
        mBindingView.magicWindowEntry.setOnClickListener {
            showMagicDialog()
        }
    }

    private fun showMagicDialog() {
        // The popup queue is told the dialog is gone only when its dismiss listener reports true.
        PopupManager.getInstance().enqueue(405) { activity, popupListener ->
            HwMagicDialog(activity).apply {
                setOnPopupDismissListener {
                    if (it) {
                        popupListener.onDismiss()
                    }
                }
                show()
            }
        }
    }

    private fun showStarCoinView(drawable: Drawable) {
        // Returns when there is no menu or no item view, so no view is inflated for a missing tab.
        val item = menuView?.getItemView(menuView!!.getFragmentIndex()) ?: return
        // Detaching first is required because a view with a parent cannot be added again; addView
        // would throw.
        removeStarCoinView()

        if (starCoinView == null) {
            starCoinView =
                LayoutInflater.from(this).inflate(R.layout.view_star_coin, item, false)
        }
        starCoinView?.let { redDot ->
            val redPointNumberView =
                redDot.findViewById<RedPointNumberView>(R.id.red_point_view)
            redPointNumberView.setDrawable(drawable)
            val layoutParams: FrameLayout.LayoutParams =
                redDot.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            item.addView(redDot, layoutParams)
        }
    }

    override fun selectTab(index: Int) {
        val menu = mBindingView.bottomNavigation.menu
        // Out-of-range indexes are ignored: with four menu items, index 2 selects the third item
        // and index 4 or -1 does nothing.
        if (index >= 0 && index <= menu.size() - 1) {
            mBindingView.bottomNavigation.selectedItemId = menu.getItem(index).itemId
        }
    }
}
