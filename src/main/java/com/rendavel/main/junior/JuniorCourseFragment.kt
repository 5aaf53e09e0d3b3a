/*
 * Hosts a three-page pager of course fragments obtained through ARouter, kept in step with a tab
 * indicator whose titles are added in the same order as the pages. initViews fills the title and
 * fragment lists, wires the indicator and adapter to them, then defers a switch to the second page
 * until after layout. A badge entry and its new-flag appear only under style 5. The flag is hidden
 * once a stored preference records that the entry was tapped. It is shown again when the shared
 * view model reports a new achievement, which onResume asks it to fetch.
 */
package com.rendavel.main.junior

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.common.viewmodel.HomepageViewModel
import com.rendavel.main.junior.databinding.FragmentCourseBinding
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.SPUtil

@Route(path = "/main/junior/course")
class JuniorCourseFragment : BaseFragment<FragmentCourseBinding>() {

    private lateinit var mAdapter: FragmentPagerAdapter
    /**
     * Created on first use; the hosting activity is passed for both owner arguments when attached,
     * otherwise the fragment itself.
     */
    private val _viewmodel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            HomepageViewModel::class.java,
            activity ?: this
        )
    }
    private val titles = ArrayList<String>(3)
    private val mFragments = ArrayList<Fragment>(3)

    /**
     * Moves the indicator first, then the pager only when pos is a valid page index, so a tap on
     * an out-of-range title leaves the pager where it is.
     */
    private fun selectPage(pos: Int) {
        dataBindingView.indicator.setScrollOffset(pos, 0.0f)
        if (mAdapter.count > pos) {
            dataBindingView.viewPager.setCurrentItem(pos, false)
        }
    }

    override fun getLayoutResId() = R.layout.fragment_course

    override fun initViews() {
        titles.add(getString(R.string.junior_my_course))
        titles.add(getString(R.string.junior_appointment))
        titles.add(getString(R.string.junior_all_course))

        mFragments.add(
            ARouter.getInstance().build("/junior_afterclass/fragment/mycourse")
                .navigation() as Fragment
        )
        mFragments.add(
            ARouter.getInstance().build("/junior_appointment/junior/fragment")
                .withBoolean("isHomeAppointment", true)
                .navigation() as Fragment
        )
        mFragments.add(
            ARouter.getInstance().build("/junior/fragment/allcourse").navigation() as Fragment
        )

        dataBindingView.indicator.setTitles(titles.toTypedArray())

        dataBindingView.indicator.setTextSize(R.dimen.indicator_text_size)
        dataBindingView.indicator.setNormalTextColor(
            ResourcesUtils.getColor(context, R.color.indicator_normal_text)
        )
        dataBindingView.indicator.setIndicatorColor(
            ResourcesUtils.getColor(context, R.color.indicator_color)
        )
        dataBindingView.indicator.setOnItemClick { position -> selectPage(position) }
        // The selector reads mFragments at call time, so its count and items follow whatever that
        // list holds.
        mAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return mFragments.size
            }

            override fun getItem(index: Int): Fragment {
                return mFragments[index]
            }
        })
        dataBindingView.indicator.setItemInterval(15)
        dataBindingView.indicator.setTextType(Typeface.defaultFromStyle(Typeface.BOLD))

        // A limit equal to the page count (3) keeps every page retained instead of recreating
        // pages while swiping.
        dataBindingView.viewPager.offscreenPageLimit = mFragments.size
        dataBindingView.viewPager.adapter = mAdapter
        dataBindingView.badgeEntry.visibility = if (UIStyleController.isStyle5()) View.VISIBLE else View.GONE
        dataBindingView.badgeNewFlag.visibility = if (UIStyleController.isStyle5()) View.VISIBLE else View.GONE
        // Overrides the flag value set just above: under style 5 it stays visible only until the
        // preference has been stored as true.
        if (UIStyleController.isStyle5()) {
            dataBindingView.badgeNewFlag.visibility =
                if (SPUtil.getBoolean(
                        "junior_homepage_badge_prompt",
                        false
                    )
                ) View.GONE else View.VISIBLE
        }

        dataBindingView.badgeEntry.setOnClickListener {
            SPUtil.putBoolean("junior_homepage_badge_prompt", true)
            RouterConstants.navigate(mActivity, "/badge/junior/center")
        }

        // Combined with the pager's own post in postSelectSecondPage, the switch runs two
        // message-queue turns later, after initViews has returned.
        Handler(Looper.getMainLooper()).post { postSelectSecondPage() }

        _viewmodel.hasNewAchievement.observe(this) {
            // Only raises the flag, never clears it, and only while the entry is shown, so outside
            // style 5 it stays hidden.
            if (dataBindingView.badgeEntry.visibility == View.VISIBLE && it) {
                dataBindingView.badgeNewFlag.visibility = View.VISIBLE
            }
        }
    }

    // Waits for the pager to be laid out before switching to the second page
    private fun postSelectSecondPage() {
        dataBindingView.viewPager.post { selectSecondPage() }
    }

    private fun selectSecondPage() {
        dataBindingView.viewPager.setCurrentItem(1, false)
        dataBindingView.indicator.setScrollOffset(1, 0.0f)
    }

    override fun onResume() {
        super.onResume()
        if (UIStyleController.isStyle5()) {
            _viewmodel.fetchHasNewAchievement(activity)
        }
    }

    companion object
}
