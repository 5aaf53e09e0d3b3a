/*
 * Sets up a three-tab bottom navigation bar for the sinology variant and gives the abstract menu
 * base its tab fragments and tab indices. The init block inflates the menu and registers this
 * object for both selection and reselection callbacks. It then applies the icon size and text
 * colors. A selection maps the item id to a position from 0 to 2 that matches the order of
 * getFragments, and passes that position to the item-select listener and then to updateImmersion.
 * Reselecting home posts a refresh event on the EventBus.
 */
package com.rendavel.main.menu

import android.annotation.SuppressLint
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

class SinologyMainMenu(
    context: Context,
    container: BottomNavigationView,
    viewModel: JuniorMainViewModel
) : AbsMainMenuView(context, container, viewModel) {

    init {
        container.inflateMenu(R.menu.sinology_main_menu)
        // Once a reselection listener is set, tapping the current item goes to
        // onNavigationItemReselected instead of onNavigationItemSelected.
        container.setOnItemSelectedListener(this)
        container.setOnItemReselectedListener(this)

        container.setItemIconSizeRes(R.dimen.main_menu_icon_size)
        val inactiveTextColor = ResourcesUtils.getColor(context, R.color.sinology_menu_text_normal)
        // Checked and inactive text both use the normal color, so only the select color stands
        // apart.
        val checkedTextColor = ResourcesUtils.getColor(context, R.color.sinology_menu_text_normal)
        val selectTextColor = ResourcesUtils.getColor(context, R.color.sinology_menu_text_select)

        container.setItemTextColor(
            createColorStateList(
                inactiveTextColor,
                checkedTextColor,
                selectTextColor
            )
        )
    }

    // Unknown indices fall back to the home page.
    private fun createFragment(index: Int): Fragment {
        return when (index) {
            // The cast throws if a route resolves to null or to something that is not a Fragment.
            0 -> ARouter.getInstance().build("/sinology_home/fragment/home").navigation() as Fragment

            1 -> ARouter.getInstance().build("/sinology_course/fragment/course").navigation() as Fragment

            2 -> ARouter.getInstance().build("/sinology_my/fragment/my").navigation() as Fragment

            else -> ARouter.getInstance().build("/sinology_home/fragment/home").navigation() as Fragment
        }
    }

    /**
     * Index 2 is the "my" position in getFragments, and removeItemView gets this value when that
     * tab is selected.
     */
    override fun getUpdateTabIndex(): Int {
        return 2
    }

    override fun getImmersionTabIndex(): Int {
        return 2
    }

    /**
     * -1 lies outside the 0 to 2 range of getFragments.
     */
    override fun getDefaultTabIndex(): Int {
        return -1
    }

    override fun getFragmentIndex(): Int {
        return -1
    }

    /**
     * Position n holds createFragment(n), matching the selectedIndex values set in
     * onNavigationItemSelected.
     */
    override fun getFragments(): MutableList<Fragment> {
        return mutableListOf(
            createFragment(0),
            createFragment(1),
            createFragment(2),
        )
    }

    /**
     * Starts at home (0). An unlisted item id leaves it unchanged, so the listener is sent the
     * previous tab again.
     */
    private var selectedIndex = 0

    @SuppressLint("NonConstantResourceId")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.sinology_menu_home -> {
                selectedIndex = 0
            }
            R.id.sinology_menu_course -> {
                selectedIndex = 1
            }
            R.id.sinology_menu_my -> {
                selectedIndex = 2
                removeItemView(getUpdateTabIndex())
            }
        }
        // Here the listener runs before updateImmersion. Returning true lets the navigation view
        // show the item as selected.
        getItemSelectListener()?.invoke(selectedIndex)
        updateImmersion(selectedIndex)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Only home reacts; reselecting course or my does nothing.
        if (item.itemId == R.id.sinology_menu_home) {
            EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
        }
    }


    companion object
}
