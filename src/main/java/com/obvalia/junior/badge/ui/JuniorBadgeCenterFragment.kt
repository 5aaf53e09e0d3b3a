/*
 * Shows two tab pages of badges in a ViewPager: a BadgeListFragment first and an
 * AwardBadgeAndCertificateFragment second, with a tab indicator kept in step with the pager.
 * initData creates the JuniorBadgeViewModel and observes two lists from it. The sum of their sizes
 * is written into the second tab title. initViews builds the pages and wires up tab clicks, swipes
 * and the back button. onResume and page selection ask the view model to fetch again, and that
 * work reaches the titles through the observers.
 */
package com.obvalia.junior.badge.ui

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.fragment.FragmentTransactor
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.databinding.JuniorBadgeFragmentBadgeCenterJuniorBinding
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.autosize.RendaVelAdapt

@Route(path="/badge/junior/fragment/center", name = "证书中心fragment")
class JuniorBadgeCenterFragment : BaseFragment<JuniorBadgeFragmentBadgeCenterJuniorBinding>(), RendaVelAdapt {

    private lateinit var juniorBadgeViewModel: JuniorBadgeViewModel
    private lateinit var mAdapter: FragmentPagerAdapter
    /**
     * Latest sizes of the two observed lists, summed by refreshTitles; a null list counts as zero.
     */
    private var badgeCount: Int = 0
    private var certificateCount: Int = 0
    /**
     * Fixed at two entries; the adapter's page count is the size of this array, so it must match
     * fragments.
     */
    private val titles: Array<String?> = arrayOfNulls(2)
    /**
     * Indexed like titles; getItem unwraps with !!, so both slots must be filled in initViews
     * before the pager asks for a page.
     */
    private val fragments: Array<Fragment?> = arrayOfNulls(2)

    override fun getLayoutResId(): Int {
        return R.layout.junior_badge_fragment_badge_center_junior
    }

    override fun getNavBar(): View {
        return dataBindingView.clNavBar
    }

    override fun initData(): Boolean {
        titles[0] = "打卡成就"
        titles[1] = "已获得成就"
        UMAnalyticsHelper.onEvent(
            activity,
            "My_Certificate",
            "进入证书页面")
        juniorBadgeViewModel = RendaVelViewModel.create(
            activity!!.application,
            activity!!,
            JuniorBadgeViewModel::class.java
        )

        // Bound to this fragment's lifecycle; each emission recounts the badges and rewrites the
        // tab titles.
        juniorBadgeViewModel.getAwardBadges().observe(
                this
        ) { onBadgeListChanged(it) }

        // The list observed here adds its size to the same second-tab total as the badges.
        juniorBadgeViewModel.fetchOldCertificates().observe(
                this
        ) { onCertificateListChanged(it) }
        return true
    }

    private fun onBadgeListChanged(badgeList: List<*>?) {
        badgeCount = badgeList?.size ?: 0
        refreshTitles()
    }

    private fun onCertificateListChanged(items: ArrayList<*>?) {
        certificateCount = items?.size ?: 0
        refreshTitles()
    }

    override fun initViews() {
        val undoFragment = BadgeListFragment()
        fragments[0] = undoFragment
        val listFragment = AwardBadgeAndCertificateFragment()
        fragments[1] = listFragment
        dataBindingView.tabIndicator.setVisibility(View.VISIBLE)
        dataBindingView.tabIndicator.setTitles(titles)
        dataBindingView.tabIndicator.setIndicatorColor(Color.parseColor("#32D2FF"))
        dataBindingView.tabIndicator.setNormalTextColor(Color.parseColor("#999999"))
        // The page count comes from titles and each page from fragments, so the two arrays must
        // grow together.
        mAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]!!
            }
        })
        dataBindingView.viewPager.setAdapter(mAdapter)
        dataBindingView.viewPager.setCurrentItem(0, true)
        dataBindingView.viewPager.setOffscreenPageLimit(1)
        // A tab click goes through onTabSelected, which records a tracking event and then moves
        // the pager. The resulting page change also triggers a fetch in onPageSelected.
        dataBindingView.tabIndicator.setOnItemClick { position -> onTabSelected(position) }
        dataBindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Moves the indicator along with a swipe in progress, not only when a page
                // settles.
                dataBindingView.tabIndicator.setScrollOffset(position, positionOffset)
            }

            // Page 0 refetches the undone badges and page 1 refetches the obtained ones; other
            // positions do nothing.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    juniorBadgeViewModel.fetchUndoBadges()
                } else if (position == 1) {
                    juniorBadgeViewModel.fetchGotBadges()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Uses the fragment transactor when one is set, otherwise falls back to the activity's
        // back handling.
        dataBindingView.clNavBar.setBackViewClickListener { v: View ->
            val fragmentTransactor: FragmentTransactor? = mFragmentTransactor
            if (fragmentTransactor != null) {
                fragmentTransactor.transactBack()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    private fun onTabSelected(position: Int) {
        // Ignores positions outside the adapter; with two pages, position 2 neither tracks nor
        // scrolls.
        if (mAdapter.count > position) {
            if (position == 0) {
                UMAnalyticsHelper.trackEvent(
                    context, false, 2,
                    Util.getCommonParams(),
                    "1.2_A608449_page.2_Default_area.2_A608451_ele"
                )
            }
            if (position == 1) {
                UMAnalyticsHelper.trackEvent(
                    context, false, 2,
                    Util.getCommonParams(),
                    "1.2_A608449_page.2_Default_area.2_A608452_ele"
                )
            }
            dataBindingView.viewPager.setCurrentItem(position, true)
        }
    }

    private fun refreshTitles() {
        // The analytics event is sent only when the total is above zero, and it can repeat each
        // time either list changes.
        if (badgeCount + certificateCount > 0) {
            UMAnalyticsHelper.onEvent(
                activity,
                "My_Certificate",
                "用户已获得过证书"
            )
        }
        // For example, 3 badges and 2 certificates give a title ending in "(5)", and empty lists
        // still show "(0)".
        titles[1] = "已获得成就(" + (badgeCount + certificateCount) + ")"
        dataBindingView.tabIndicator.setTitles(titles)
    }

    override fun onResume() {
        super.onResume()
        // Both lists are refreshed each time the fragment resumes. This depends on initData having
        // already set juniorBadgeViewModel.
        juniorBadgeViewModel.fetchUndoBadges()
        juniorBadgeViewModel.fetchGotBadges()
    }
}
