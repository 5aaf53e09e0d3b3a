/*
 * Builds the junior edition's five-tab bottom navigation and answers its tab clicks. The
 * constructor inflates the menu, registers this object for select and reselect callbacks, and
 * styles the tabs. It also picks the fourth tab's icon and title from webReferralTab and may badge
 * that tab. getFragments asks ARouter for one fragment per tab position, using the same
 * webReferralTab choice for position 3. Each click stores the tab's position in selectedIndex,
 * logs analytics, swaps skin icons, and then passes the position on to the item-select listener
 * and to updateImmersion. Reselecting home or course posts a refresh event on EventBus instead.
 */
package com.rendavel.main.menu

import android.content.Context
import android.text.TextUtils
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rendavel.main.R
import com.rendavel.main.viewmodel.JuniorMainViewModel
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.baselogic.skin.ChangeIconHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import de.greenrobot.event.EventBus

internal class JuniorMainMenu(
    context: Context,
    container: BottomNavigationView,
    viewModel: JuniorMainViewModel,
    private val webReferralTab: Boolean
) : AbsMainMenuView(context, container, viewModel) {

    /**
     * Holds the position of the last recognised tab. If an item id matches no branch, the earlier
     * value is kept and sent to the listener again.
     */
    private var selectedIndex: Int = 0

    init {
        container.inflateMenu(R.menu.menu_junior_main)
        // Receives both callbacks: a first tap goes to onNavigationItemSelected, and a repeat tap
        // goes to onNavigationItemReselected.
        container.setOnItemSelectedListener(this)
        container.setOnItemReselectedListener(this)
        container.setItemIconSizeRes(R.dimen.main_tab_icon_size)
        container.setItemTextAppearanceActive(R.style.MainTabTextActive)
        container.setItemTextAppearanceInactive(R.style.MainTabTextInactive)

        // Position 3 has to be the same slot that createTabFragment(3) fills, so that the icon and
        // title match the page, whether that is a web referral page or the recommend page.
        container.menu.getItem(3).apply {
            if (webReferralTab) {
                setIcon(R.drawable.main_tab_referral)
                setTitle(R.string.main_tab_referral)
            } else {
                setIcon(R.drawable.main_tab_recommend)
                setTitle(R.string.main_tab_recommend)
            }
        }
        // Runs after inflation and after the fourth item is set up, so index 3 refers to the
        // referral item.
        showAwardTabBadge()
    }

    /**
     * Position 2 is the appointment fragment in getFragments.
     */
    override fun getDefaultTabIndex(): Int {
        return 2
    }

    override fun getFragments(): List<Fragment> {
        // Each lazy is read with .value straight away, so all five fragments are built on every
        // call. List position must follow menu order, because selectedIndex values index into it.
        val fragmentHome = lazy { createTabFragment(0) }
        val fragmentAfterClass = lazy { createTabFragment(1) }
        val fragmentAppointment = lazy { createTabFragment(2) }
        val fragmentShopping = lazy { createTabFragment(3) }
        val fragmentMy = lazy { createTabFragment(4) }
        return listOf(
            fragmentHome.value,
            fragmentAfterClass.value,
            fragmentAppointment.value,
            fragmentShopping.value,
            fragmentMy.value
        )
    }

    /**
     * Position 4 is the "my" tab. The same index is used for immersion and for update badges.
     */
    override fun getImmersionTabIndex(): Int {
        return 4
    }

    override fun getFragmentIndex(): Int {
        return 2
    }

    override fun getUpdateTabIndex(): Int {
        return 4
    }

    /**
     * Appends the online-config path to the base URL, for example "/a/b" gives base + "/a/b". A
     * null or empty config value, which TextUtils.isEmpty treats alike, falls back to the fixed
     * referralUrl.
     */
    private fun getJuniorReferralUrl(): String {
        val referralPath = OnlineConfig.getInstance().getStringValue("junior_home_referral_tab")
        return if (TextUtils.isEmpty(referralPath)) {
            referralUrl
        } else {
            "${RendaVelShareUrlSuffix.getBaseUrl(false)}$referralPath"
        }
    }

    // Badges the referral tab unless it was already badged in the current period.
    private fun showAwardTabBadge() {
        val lastTimeShowBadge = SPUtil.getLong("showAwardTabBadgeTime")
        // The badge is only considered when the web referral tab is in use. Writing the current
        // time right after showing it means later constructions on the same day, as judged by
        // TimeUtil.isSameDay, skip the badge.
        if (webReferralTab && !TimeUtil.isSameDay(lastTimeShowBadge, System.currentTimeMillis())) {
            showItemView(3)
            SPUtil.putLong("showAwardTabBadgeTime", System.currentTimeMillis())
        }
    }

    /**
     * Maps a tab position to an ARouter route and casts the result to Fragment. Any position
     * outside 0 to 4 gets the home route.
     */
    private fun createTabFragment(index: Int): Fragment {
        val fragment = when (index) {
            0 -> {
                ARouter.getInstance()
                    .build("/junior/fragment/home/new")
                    .navigation() as Fragment
            }

            1 -> {
                ARouter.getInstance().build("/junior_afterclass/fragment/mycourse")
                    .navigation() as Fragment
            }

            // The appointment page is embedded as a tab, so its back navigation is hidden and all
            // lessons are listed.
            2 -> {
                ARouter.getInstance().build("/junior_appointment/junior/fragment")
                    .withBoolean("fragmentShowNavBack", false)
                    .withBoolean("showAllLessons", true)
                    .navigation() as Fragment
            }

            3 -> {
                // The web fragment hides its navigation bar, loads the referral URL, and sets the
                // lazyinit flag.
                if (webReferralTab) {
                    ARouter.getInstance().build("/webview/web/fragment/palfishwebview")
                        .withBoolean("fragmentShowNavBar", false)
                        .withString("url", getJuniorReferralUrl())
                        .withBoolean("lazyinit", true)
                        .navigation() as Fragment
                } else {
                    ARouter.getInstance().build("/main/junior/rec/advertise")
                        .navigation() as Fragment
                }
            }

            4 -> {
                ARouter.getInstance().build("/my/fragment/junior_my")
                    .navigation() as Fragment
            }

            else -> {
                ARouter.getInstance().build("/junior/fragment/home/new")
                    .navigation() as Fragment
            }
        }
        return fragment
    }

    companion object {
        /**
         * Built once, when the companion object is initialised, from the non-secure base URL. It
         * is used only when the online config gives no path.
         */
        private val referralUrl =
            "${RendaVelShareUrlSuffix.getBaseUrl(false)}/main/activity/referral/poster?gname=secondmaker&position=apptab&showhead=true&rendavel_fullscreen=1&disable_back_icon=1&hide_close_button=true"
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Resets every tab icon first, so that only the branch below changes an icon to its chosen
        // variant.
        ChangeIconHelper.getInstance().resetTabIcons(container)
        when (item.itemId) {
            R.id.junior_tab_home -> {
                selectedIndex = 0
                UMAnalyticsHelper.onEvent("Touch_Users", "首页-Tab点击")
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.buildParams("refer_url", "unknown"),
                    "1.2_Homepage_page.2_Default_area.2_A608454_ele"
                )
                ChangeIconHelper.getInstance().changeTabIcon(0, "home_tab_icon_choose", container)
            }

            R.id.junior_tab_course -> {
                selectedIndex = 1
                UMAnalyticsHelper.onEvent("Touch_Users", "帮助中心-Tab点击")
            }

            R.id.junior_tab_appointment -> {
                selectedIndex = 2
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.buildParams("refer_url", "unknown"),
                    "1.2_A514329_page.2_Default_area.2_A514330_ele"
                )
                ChangeIconHelper.getInstance().changeTabIcon(2, "class_log_tab_icon_choose", container)
                viewModel.requestBottomTips(true)
                UMAnalyticsHelper.onEvent("Touch_Users", "预约上课-Tab点击")
            }

            R.id.junior_tab_referral -> {
                selectedIndex = 3
                ChangeIconHelper.getInstance().changeTabIcon(3, "star_shop_tab_icon_choose", container)
                // Clears the badge that showAwardTabBadge put on index 3, because selectedIndex is
                // 3 here.
                removeItemView(selectedIndex)
                UMAnalyticsHelper.onEvent("Touch_Users", "推荐有礼-Tab点击")
            }

            R.id.junior_tab_my -> {
                selectedIndex = 4
                // Clears the update badge on the "my" tab, index 4.
                removeItemView(getUpdateTabIndex())
                openOfficialWechat(0)
                UMAnalyticsHelper.onEvent("Touch_Users", "我的-Tab点击")
                ChangeIconHelper.getInstance().changeTabIcon(4, "my_tab_icon_choose", container)
            }
        }
        // The listener gets the index only after selectedIndex is updated. Returning true lets
        // BottomNavigationView show the item as selected.
        getItemSelectListener()?.invoke(selectedIndex)
        updateImmersion(selectedIndex)
        return true
    }

    /**
     * Only home and course react to a repeat tap. The other tabs do nothing.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        when (item.itemId) {
            R.id.junior_tab_home -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
            }

            R.id.junior_tab_course -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomeCourse))
            }
        }
    }
}
