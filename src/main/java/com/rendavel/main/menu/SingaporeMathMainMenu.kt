/*
 * Builds a four-tab math bottom navigation with home, course, class record and "my", and no
 * referral tab. Because of that, "my" sits at index 3 rather than 4. The constructor inflates the
 * menu, registers for select and reselect callbacks, and sets the tab text colours. getFragments
 * builds the four pages through ARouter. A click stores the tab position, logs analytics, and
 * forwards the position to the item-select listener and to updateImmersion. Reselecting home or
 * class record posts a refresh event on EventBus.
 */
package com.rendavel.main.menu

import android.content.Context
import android.view.MenuItem
import androidx.fragment.app.Fragment
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.rendavel.main.R
import com.rendavel.main.viewmodel.JuniorMainViewModel
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class SingaporeMathMainMenu(
    context: Context,
    container: BottomNavigationView,
    viewModel: JuniorMainViewModel
) : AbsMainMenuView(context, container, viewModel) {

    /**
     * Stays unchanged when an unrecognised item id is selected, and the stale value is still
     * forwarded.
     */
    private var selectedIndex: Int = 0

    init {
        container.inflateMenu(R.menu.menu_singapore_math_main)
        container.setOnItemSelectedListener(this)
        container.setOnItemReselectedListener(this)

        val normal: Int = ResourcesUtils.getColor(context, R.color.main_tab_text_normal)
        val selected: Int = ResourcesUtils.getColor(context, R.color.main_tab_text_normal)
        // Both of the first two colours come from main_tab_text_normal. Only the third argument
        // uses main_tab_text_selected.
        val colorStateList =
            createColorStateList(normal, selected, ResourcesUtils.getColor(context, R.color.main_tab_text_selected))
        container.setItemTextColor(colorStateList)
    }

    /**
     * Position 2 is the class record fragment.
     */
    override fun getDefaultTabIndex(): Int {
        return 2
    }

    /**
     * Builds four new fragments on every call. Their order must match the menu, because
     * selectedIndex 0 to 3 indexes this list.
     */
    override fun getFragments(): List<Fragment> {
        return listOf(
            createFragment(0),
            createFragment(1),
            createFragment(2),
            createFragment(3)
        )
    }

    /**
     * Index 3 is the "my" tab in this four-tab layout, and it is used for both immersion and
     * update badges.
     */
    override fun getImmersionTabIndex(): Int {
        return 3
    }

    override fun getUpdateTabIndex(): Int {
        return 3
    }

    override fun getFragmentIndex(): Int {
        return -1
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.math_tab_home -> {
                selectedIndex = 0
                UMAnalyticsHelper.onEvent("Touch_Users", "首页-Tab点击")
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.buildParams("refer_url", "unknown"),
                    "1.2_Homepage_page.2_Default_area.2_A608454_ele"
                )
            }

            R.id.math_tab_course -> {
                selectedIndex = 1
                UMAnalyticsHelper.onEvent("Touch_Users", "我的课表-Tab点击")
            }

            R.id.math_tab_class_record -> {
                selectedIndex = 2
                // Here the bottom tips request comes before the analytics calls. The China menu
                // makes it after them.
                viewModel.requestBottomTips(true)
                UMAnalyticsHelper.onEvent("Touch_Users", "上课记录-Tab点击")
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.buildParams("refer_url", "unknown"),
                    "1.2_A514329_page.2_Default_area.2_A514330_ele"
                )
            }

            R.id.math_tab_my -> {
                selectedIndex = 3
                // removeItemView gets index 3, the same value that getUpdateTabIndex returns.
                removeItemView(getUpdateTabIndex())
                UMAnalyticsHelper.onEvent("Touch_Users", "我的-Tab点击")
            }
        }
        // Runs after selectedIndex is set. Returning true lets the view mark the item selected.
        getItemSelectListener()?.invoke(selectedIndex)
        updateImmersion(selectedIndex)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        when (item.itemId) {
            R.id.math_tab_home -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
            }

            // A repeat tap on class record posts RefreshHomeCourse. Course and "my" do nothing on
            // a repeat tap.
            R.id.math_tab_class_record -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomeCourse))
            }
        }
    }

    /**
     * Maps positions 0 to 3 to ARouter routes. Any other position falls back to the math home
     * route.
     */
    private fun createFragment(index: Int): Fragment {
        val fragment = when (index) {
            0 -> {
                ARouter.getInstance()
                    .build("/junior/fragment/singaporehome")
                    .navigation() as Fragment
            }

            1 -> {
                ARouter.getInstance()
                    .build("/main/singapore/course")
                    .navigation() as Fragment
            }

            2 -> {
                ARouter.getInstance()
                    .build("/junior_afterclass/fragment/mycourse")
                    .navigation() as Fragment
            }

            3 -> {
                ARouter.getInstance()
                    .build("/my/fragment/junior_my")
                    .navigation() as Fragment
            }

            else -> {
                ARouter.getInstance()
                    .build("/junior/fragment/singaporehome")
                    .navigation() as Fragment
            }
        }
        return fragment
    }

    companion object
}
