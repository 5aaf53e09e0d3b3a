/*
 * Builds the three main-screen tabs (home, study, my) for one Context, pairing each MainMenu entry
 * with a fragment obtained through ARouter path lookups. Both lists are built lazily on first
 * access and then reused, so the same fragment and menu objects serve for the provider's lifetime.
 * The tab constants act both as MainMenu ids and as list positions, which keeps menus[i] and
 * fragments[i] aligned. showTabBadge finds a menu by id and, only for the my tab, sets its
 * redPoint from the update manager's badge state.
 */
package com.obvalia.main.ui.menu

import android.content.Context

import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment

import cn.cydevex.ResourcesUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.checkupdate.CheckUpdateManagerWrapper
import com.obvalia.main.ui.MainMenu

import java.util.ArrayList

/**
 * 汉学主页页面tab providers
 */
class SinologyMainMenuProvider(val context: Context) : IMainMenuProvider {

    /**
     * Each constant is both a tab id and its position in both lists, so changing one value without
     * reordering the factories breaks the pairing.
     */
    companion object {
        const val MAIN_MENU_HOME = 0
        const val MAIN_MENU_STUDY = 1
        const val MAIN_MENU_MY = 2
    }

    /**
     * The ARouter lookups run on first access, not in the constructor.
     */
    override val fragments : ArrayList<Fragment> by lazy {
        fragmentFactory()
    }

    override val menus : ArrayList<MainMenu> by lazy {
        menuFactory()
    }

    private fun fragmentFactory() : ArrayList<Fragment> {
        return arrayListOf(
            getFragment(MAIN_MENU_HOME),
            getFragment(MAIN_MENU_STUDY),
            getFragment(MAIN_MENU_MY)
        )
    }

    /**
     * An unknown index falls back to the home route; the cast throws if a route yields null or
     * something other than a Fragment.
     */
    private fun getFragment(index: Int) : Fragment {
        return when (index) {
            MAIN_MENU_HOME -> {
                ARouter.getInstance().build("/sinology_home/fragment/home").navigation() as Fragment
            }
            MAIN_MENU_STUDY -> {
                ARouter.getInstance().build("/sinology_course/fragment/course").navigation() as Fragment
            }
            MAIN_MENU_MY -> {
                ARouter.getInstance().build("/sinology_my/fragment/my").navigation() as Fragment
            }
            else -> {
                ARouter.getInstance().build("/sinology_home/fragment/home").navigation() as Fragment
            }
        }
    }

    /**
     * All three entries share the same selected and normal text colors and differ only in id,
     * icons and label.
     */
    private fun menuFactory() : ArrayList<MainMenu> {
        val initMenu = arrayOf(
            MainMenu(
                MAIN_MENU_HOME,
                cn.obvalia.main.R.drawable.icon_sinology_tab_home_selected,
                cn.obvalia.main.R.drawable.icon_sinology_tab_home_normal,
                context.getString(cn.obvalia.main.R.string.text_sinology_tab_home),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_selected)),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_normal))
            ),
            MainMenu(
                MAIN_MENU_STUDY,
                cn.obvalia.main.R.drawable.icon_sinology_tab_study_selected,
                cn.obvalia.main.R.drawable.icon_sinology_tab_study_normal,
                context.getString(cn.obvalia.main.R.string.text_sinology_tab_study),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_selected)),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_normal))
            ),
            MainMenu(
                MAIN_MENU_MY,
                cn.obvalia.main.R.drawable.icon_sinology_tab_my_selected,
                cn.obvalia.main.R.drawable.icon_sinology_tab_my_normal,
                context.getString(cn.obvalia.main.R.string.text_sinology_tab_my),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_selected)),
                Color(ResourcesUtils.getColor(context, cn.obvalia.main.R.color.sinology_tab_text_normal))
            )
        )
        // Indexing by the constants makes list order follow their values, e.g. MAIN_MENU_MY = 2
        // lands at position 2, matching fragmentFactory.
        return arrayListOf(
            initMenu[MAIN_MENU_HOME],
            initMenu[MAIN_MENU_STUDY],
            initMenu[MAIN_MENU_MY],
        )
    }

    /**
     * Only MAIN_MENU_MY has a badge rule; any other tabId, or an id with no matching menu, leaves
     * every redPoint unchanged. Reading menus here builds the lazy list if it was not built yet.
     */
    override fun showTabBadge(tabId: Int) {
        for (menu in menus) {
            if (menu.id == tabId) {
                when (tabId) {
                    MAIN_MENU_MY -> {
                        menu.redPoint.value = showMyTabBadge()
                    }
                }
            }
        }
    }

    private fun showMyTabBadge() : Boolean {
        return CheckUpdateManagerWrapper.getInstance().hasBadge()
    }

}
