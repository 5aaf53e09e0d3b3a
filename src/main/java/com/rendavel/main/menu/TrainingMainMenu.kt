/*
 * Sets up a four-tab bottom navigation bar for the training variant and gives the abstract menu
 * base its fragments and tab indices. The init block inflates the training menu, registers this
 * object for selection and reselection callbacks, and applies the icon size and text colors. A
 * selection maps the item id to a position from 0 to 3 that matches the order of getFragments and
 * triggers any side effects for that tab. It then calls updateImmersion before the item-select
 * listener. Reselecting home or after-class posts a different refresh event on the EventBus for
 * each.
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

class TrainingMainMenu(
    context: Context,
    container: BottomNavigationView,
    viewModel: JuniorMainViewModel
) : AbsMainMenuView(context, container, viewModel) {

    init {
        container.inflateMenu(R.menu.training_main_menu)
        container.setOnItemSelectedListener(this)
        container.setOnItemReselectedListener(this)

        container.setItemIconSizeRes(R.dimen.main_menu_icon_size)
        val inactiveTextColor = ResourcesUtils.getColor(context, R.color.training_menu_text_normal)
        // Checked and inactive text share the normal color, so only the select color differs.
        val checkedTextColor = ResourcesUtils.getColor(context, R.color.training_menu_text_normal)
        val selectTextColor = ResourcesUtils.getColor(context, R.color.training_menu_text_select)

        container.setItemTextColor(createColorStateList(inactiveTextColor, checkedTextColor, selectTextColor))
    }

    // Unknown indices fall back to the home page.
    private fun createFragment(index: Int): Fragment {
        return when (index) {
            0 -> ARouter.getInstance().build("/junior/fragment/traininghome").navigation() as Fragment
            1 -> ARouter.getInstance().build("/junior_afterclass/fragment/mycourse").navigation() as Fragment
            // Only the appointment route carries extras: fragmentShowNavBack is false and
            // showAllLessons is true.
            2 -> ARouter.getInstance().build("/junior_appointment/junior/fragment")
                .withBoolean("fragmentShowNavBack", false)
                .withBoolean("showAllLessons", true)
                .navigation() as Fragment
            // Any index other than 0 to 3 falls back to the training home route. The casts throw
            // if a route yields null or a non-Fragment.
            3 -> ARouter.getInstance().build("/my/fragment/training_my").navigation() as Fragment
            else -> ARouter.getInstance().build("/junior/fragment/traininghome").navigation() as Fragment
        }
    }

    override fun getUpdateTabIndex(): Int {
        return 3
    }

    override fun getImmersionTabIndex(): Int {
        return 3
    }

    /**
     * 2 is the appointment position in getFragments, while the sinology menu returns -1 here.
     */
    override fun getDefaultTabIndex(): Int {
        return 2
    }

    override fun getFragmentIndex(): Int {
        return -1
    }

    /**
     * Position n holds createFragment(n), matching the selectedIndex values 0 to 3 set on
     * selection.
     */
    override fun getFragments(): MutableList<Fragment> {
        return mutableListOf(
            createFragment(0),
            createFragment(1),
            createFragment(2),
            createFragment(3)
        )
    }

    /**
     * Starts at home (0). An unknown item id keeps the last value, which is then re-sent.
     */
    private var selectedIndex = 0

    @SuppressLint("NonConstantResourceId")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.training_menu_home -> {
                selectedIndex = 0
            }
            R.id.training_menu_after_class -> {
                selectedIndex = 1
            }
            R.id.training_menu_appointment -> {
                selectedIndex = 2

                // Selecting appointment also calls requestBottomTips(true) on the view model
                // handed to the base constructor.
                viewModel.requestBottomTips(true)
            }
            R.id.training_menu_my -> {
                selectedIndex = 3
                // With getUpdateTabIndex at 3, this removes the item view at the "my" position,
                // and openOfficialWechat is then called with 0.
                removeItemView(getUpdateTabIndex())
                openOfficialWechat(0)
            }
        }

        // updateImmersion runs before the listener here, the reverse of the sinology menu's order.
        updateImmersion(selectedIndex)
        getItemSelectListener()?.invoke(selectedIndex)

        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Reselecting appointment or my posts nothing.
        when (item.itemId) {
            R.id.training_menu_home -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomePage))
            }
            R.id.training_menu_after_class -> {
                EventBus.getDefault().post(Event(HomePageEventType.RefreshHomeCourse))
            }
        }
    }

    companion object
}
