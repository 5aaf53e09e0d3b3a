/*
 * Holds the shared logic for a bottom navigation bar's menu: a factory picks a concrete subclass
 * by UI style, and subclasses supply their tab fragments and the tab indexes for immersion,
 * fragments and update tips. It attaches a cached update-tip view to one tab item, switches
 * immersive mode as tabs change, and passes tab selections to one registered listener. Tab-index
 * getters return -1 by default, and the view helpers treat -1 as "no tab", doing nothing.
 */
package com.rendavel.main.menu

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.rendavel.main.R
import com.rendavel.main.viewmodel.JuniorMainViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.utils.ImmersionUtil

abstract class AbsMainMenuView(protected val context: Context,
                               protected val container: BottomNavigationView,
                               protected val viewModel: JuniorMainViewModel)
    : NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    /**
     * 当前底部导航菜单默认选择的Tab项
     */
    open fun getDefaultTabIndex(): Int = -1

    /**
     * Tab沉浸式模式的索引
     */
    open fun getImmersionTabIndex(): Int = -1

    open fun getFragmentIndex(): Int = -1

    /**
     * 需要显示更新提示的Tab索引
     */
    open fun getUpdateTabIndex(): Int = -1

    /**
     * 所有Tab对应的Fragment
     */
    abstract fun getFragments(): List<Fragment>

    /**
     * 创建指定状态的颜色
     * @param selected Int
     * @param pressed Int
     * @param normal Int
     * @return ColorStateList
     */
    fun createColorStateList(selected: Int, pressed: Int, normal: Int): ColorStateList {
        // The colors line up by position with the state sets below.
        val colors = intArrayOf(selected, pressed, normal)
        // ColorStateList uses the first state set that matches, so an item that is both selected
        // and pressed gets the selected color. The empty set matches any state and must stay last
        // as the fallback.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf())

        return ColorStateList(states, colors)
    }

    protected fun getItemSelectListener(): ((Int) -> Unit)? = mItemSelectListener

    private var mItemSelectListener: ((Int) -> Unit)? = null

    /**
     * 缓存每个Tab上添加的View
     */
    private val cachedViews = SparseArray<View>()

    /**
     * Expects the first child of the BottomNavigationView to be the menu view whose children are
     * the item views in menu order; it returns null if the cast or the index fails.
     */
    fun getItemView(index: Int): ViewGroup? {
        val menuView = container.getChildAt(0) as? BottomNavigationMenuView
        return menuView?.getChildAt(index) as? BottomNavigationItemView
    }

    /**
     * Only detaches the cached view and keeps it in cachedViews, so a later showItemView reuses it
     * instead of inflating again.
     */
    fun removeItemView(index: Int)
    {
        if (index==-1)
        {
            return
        }
        getItemView(index)?.let {
            cachedViews[index]?.let { view ->
                it.removeView(view)
            }
        }
    }

    /**
     * Does nothing when the context is not an Activity. Otherwise it passes false for the tab from
     * getImmersionTabIndex and true for every other index, so with the default -1 every real tab
     * gets true.
     */
    fun updateImmersion(index: Int) {
        if (context !is Activity) {
            return
        }
        if (getImmersionTabIndex() == index) {
            ImmersionUtil.setImmersive(context as Activity, false)
        } else {
            ImmersionUtil.setImmersive(context as Activity, true)
        }
    }

    fun setItemSelectListener(listener: (Int) -> Unit) {
        mItemSelectListener = listener
    }

    /**
     * 打开公众号
     */
    fun openOfficialWechat(@IntRange ctype: Int) {
        // Routes to the official account page with source fixed at 0 and the caller's ctype.
        RouterConstants.navigate(context as Activity, "/advertise/service/official/wechat", Param().also {
            it.put("source", 0)
            it.put("ctype", ctype)
        })
    }

    fun showItemView(index: Int) {
        if (index==-1)
        {
            return
        }
        getItemView(index)?.let {
            // 先删除所有的View，否则可能重复添加至此View中
            removeItemView(index)
            // 生成待显示View
            if (cachedViews[index] == null) {
                // The tip is inflated once per index against the item view, so its layout params
                // fit that parent but it is not attached yet.
                cachedViews.put(index,
                    LayoutInflater.from(context).inflate(R.layout.view_update_tip, it, false))
            }
            // Recenters the tip on each show; if the params are not FrameLayout params, the
            // gravity is left unchanged.
            val layoutParams = cachedViews[index]?.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.gravity = Gravity.CENTER
            it.addView(cachedViews[index], layoutParams)
        }
    }

    fun refreshUpdateView() {
        // The tip is removed only when it has never been created and no update exists. Once it is
        // cached, it is shown again on every refresh even if hasUpdate later returns false. With
        // the default index -1, both branches return at once.
        if (cachedViews[getUpdateTabIndex()] == null && !CheckUpdateManagerWrapper.getInstance().hasUpdate()) {
            removeItemView(getUpdateTabIndex())
        } else {
            showItemView(getUpdateTabIndex())
        }
    }

    companion object {
        /**
         * Style checks run in order and the first match wins. The style-2 menu picks its variant
         * by the exact channel string. It returns null when no style matches, so callers must
         * handle having no menu.
         */
        fun create(context: Context, container: BottomNavigationView, viewModel: JuniorMainViewModel, isFromMainPage: Boolean): AbsMainMenuView? {
            return when {
                UIStyleController.isStyle2() -> {
                    if (BaseApp.getInstance().getChannel() == "palfih-cn") {
                        SingaporeMathMainChinaMenu(context, container, viewModel)
                    }
                    else {
                        SingaporeMathMainMenu(context, container, viewModel)
                    }
                }
                UIStyleController.isStyle5() -> {
                    JuniorMainMenu(context, container, viewModel, isFromMainPage)
                }
                UIStyleController.isStyle3() -> {
                    TrainingMainMenu(context, container, viewModel)
                }
                UIStyleController.isStyle1() -> {
                    GlobalMainMenu(context, container, viewModel)
                }
                UIStyleController.isStyle6() -> {
                    SinologyMainMenu(context, container, viewModel)
                }
                else -> null
            }
        }

    }
}
