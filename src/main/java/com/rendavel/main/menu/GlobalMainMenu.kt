/*
 * Sets up the bottom bar menu with home, course and mine tabs: it inflates the menu, sets tab text
 * colors and registers itself for selection and reselection. It turns item IDs into tab indexes,
 * passes each index to the listener and updates immersion. Fragments are routed by path in the
 * same order as the indexes.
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
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class GlobalMainMenu(context: Context, container: BottomNavigationView, viewModel: JuniorMainViewModel)
    : AbsMainMenuView(context, container, viewModel) {

    /**
     * These values are the positions of the tabs in getFragments and the indexes sent to the
     * selection listener.
     */
    companion object {
        /**
         * 首页
         */
        private const val TAB_HOME = 0

        /**
         * 课程
         */
        private const val TAB_COURSE = 1

        /**
         * 我的
         */
        private const val TAB_MINE = 2
    }

    /**
     * The mine tab is the index that updateImmersion treats differently.
     */
    override fun getImmersionTabIndex(): Int = TAB_MINE

    override fun getFragmentIndex(): Int = TAB_COURSE

    /**
     * Starts at home; it is replaced only when one of the three known item IDs is selected.
     */
    private var selectedIndex = TAB_HOME

    /**
     * The menu must be inflated before the listeners and colors are applied, so the item views
     * exist.
     */
    init {
        container.inflateMenu(R.menu.global_main_menu)
        container.setOnItemSelectedListener(this)
        container.setOnItemReselectedListener(this)
        container.itemTextColor = createColorStateList(
            selected = ResourcesUtils.getColor(context, R.color.tab_text_selected),
            pressed = ResourcesUtils.getColor(context, R.color.tab_text_selected),
            normal = ResourcesUtils.getColor(context, R.color.tab_text_normal)
        )
    }

    /**
     * 根据index 加载 fragemnt
     */
    private fun loadFragment(titleId: Int): Fragment {
        // Any unknown index falls back to the home fragment.
        return when(titleId) {
            TAB_HOME -> {
                ARouter.getInstance().build("/junior/fragment/globalhome").navigation() as Fragment
            }
            TAB_COURSE -> {
                ARouter.getInstance().build("/main/junior/course").navigation() as Fragment
            }
            TAB_MINE -> {
                ARouter.getInstance().build("/my/fragment/junior_my").navigation() as Fragment
            }
            else -> {
                ARouter.getInstance().build("/junior/fragment/globalhome").navigation() as Fragment
            }
        }
    }

    /**
     * An unknown item ID keeps the previous selectedIndex, and the listener and immersion update
     * still run with that index.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tab_home -> {
                selectedIndex =  TAB_HOME
            }
            R.id.tab_course -> {
                selectedIndex =  TAB_COURSE
                // Only a selection of the course tab asks the view model for bottom tips.
                viewModel.requestBottomTips(true)
            }
            R.id.tab_mine -> {
                selectedIndex = TAB_MINE
            }
        }
        getItemSelectListener()?.invoke(selectedIndex)
        updateImmersion(selectedIndex)
        // Returning true lets the bar show the item as selected.
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Reselecting only the home tab posts a refresh event; reselecting other tabs does
        // nothing.
        if (item.itemId == R.id.tab_home) {
            EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
        }
    }

    /**
     * Each call builds new fragment instances through the router, and list position i matches tab
     * index i.
     */
    override fun getFragments(): MutableList<Fragment> {
        val fragmentNavs = mutableListOf<Fragment>()
        fragmentNavs.add(loadFragment(TAB_HOME))
        fragmentNavs.add(loadFragment(TAB_COURSE))
        fragmentNavs.add(loadFragment(TAB_MINE))
        return fragmentNavs
    }
}
