/*
 * Builds a three-tab course page. initViews fills the tab titles, gets each tab's fragment from an
 * ARouter route, and then connects the tab indicator and view pager to the shared fragments array
 * through an adapter. Tab clicks go through selectPage, which always moves the indicator but
 * changes the page only when the adapter holds that position. loadData then asks the advertising
 * service to show a floating poster in this fragment.
 */
package com.rendavel.main.junior

import android.graphics.Typeface
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import cn.cydevex.ResourcesUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.main.junior.databinding.FragmentCourseBinding
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.FloatingViewConfig

/**
 * 新加坡 课程 tab
 */

@Route(path = "/main/singapore/course")
class SingaporeCourseFragment : BaseFragment<FragmentCourseBinding>() {
    private lateinit var mAdapter: FragmentPagerAdapter
    /**
     * Titles and fragments share one size, so titles[i] labels fragments[i]; both arrays are
     * filled in initViews.
     */
    private val titles = Array(3) { "" }
    private val fragments: Array<Fragment?> = arrayOfNulls(titles.size)
    override fun getLayoutResId(): Int {
        return R.layout.fragment_course
    }

    /**
     * Must fill every slot before the adapter is read, since getItem unwraps entries of fragments
     * that stay null until assigned here.
     */
    override fun initViews() {
        titles[0] = this.getString(R.string.course_tab_appointment)
        titles[1] = this.getString(R.string.course_tab_schedule)
        titles[2] = this.getString(R.string.course_tab_purchased)
        fragments[0] =
            ARouter.getInstance().build("/junior_appointment/junior/fragment")
                .withBoolean("isHomeAppointment", true)
                .navigation() as Fragment
        // The schedule tab is a web fragment with its own nav bar hidden, loading the schedule
        // record list URL.
        fragments[1] =
            ARouter.getInstance().build("/webview/web/fragment/palfishwebview")
                .withBoolean("fragmentShowNavBar", false)
                .withString(
                    "url",
                    RendaVelAppUrlSuffix.kScheduleRecordList.getUrl()
                )
                .navigation() as Fragment
        fragments[2] =
            ARouter.getInstance().build("/course/fragment/purchased/lessons")
                .navigation() as Fragment

        dataBindingView.tabIndicator.setTitles(titles)
        dataBindingView.tabIndicator.setTextSize(R.dimen.tab_text_size)
        dataBindingView.tabIndicator.setNormalTextColor(
            ResourcesUtils.getColor(
                this.context,
                R.color.tab_text_normal
            )
        )
        dataBindingView.tabIndicator.setIndicatorColor(
            ResourcesUtils.getColor(
                this.context,
                R.color.tab_indicator
            )
        )
        // A click on any tab is sent to selectPage rather than directly to the pager.
        dataBindingView.tabIndicator.setOnItemClick { position: Int ->
            selectPage(
                this,
                position
            )
        }
        mAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                // Throws if this slot has not yet been filled by initViews.
                return fragments[position]!!
            }
        })
        dataBindingView.tabIndicator.setItemInterval(28)
        dataBindingView.tabIndicator.setTextType(Typeface.defaultFromStyle(Typeface.BOLD))
        // Set to the page count, 3, so every tab stays alive once created instead of being rebuilt
        // when swiped away.
        dataBindingView.viewPager.offscreenPageLimit = fragments.size
        dataBindingView.viewPager.adapter = mAdapter
        dataBindingView.hintView.visibility = View.GONE
        dataBindingView.bannerView.visibility = View.GONE
    }

    override fun loadData() {
        showPosterAd()
    }

    /**
     * The cast is nullable, so if the route yields no AdvertiseService the poster is skipped
     * without error; context!! requires the fragment to be attached.
     */
    private fun showPosterAd() {
        (ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService)
            ?.showFloatingViewInFragment(
                this,
                4001,
                FloatingViewConfig.Builder(context!!)
                    .build()
            )
    }

    private fun selectPage(fragment: SingaporeCourseFragment, position: Int) {
        fragment.dataBindingView.tabIndicator.setScrollOffset(position, 0f)
        // With three pages, a position of 3 or more moves the indicator but leaves the pager on
        // its current page.
        if (fragment.mAdapter.count > position) {
            fragment.dataBindingView.viewPager.setCurrentItem(position, false)
        }
    }
}
