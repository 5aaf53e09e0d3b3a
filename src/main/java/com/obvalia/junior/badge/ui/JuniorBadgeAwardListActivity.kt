/*
 * Hosts a one-page ViewPager of earned badges, titled with a count passed in the route. ARouter
 * injects the count extra in initData. initViews builds the title, the single fragment and the
 * pager adapter. The view model refetches earned badges on every resume and whenever page 0 is
 * selected.
 */
package com.obvalia.junior.badge.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.databinding.JuniorBadgeActivityBadgeAwardBinding
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel
import kotlin.jvm.JvmField

@Route(
        path = "/badge/junior/award/list",
        name = "获得的所有徽章列表"
)
class JuniorBadgeAwardListActivity : BaseBindingActivity<JuniorBadgeViewModel, JuniorBadgeActivityBadgeAwardBinding>() {
    /**
     * Filled from the route extra named count by ARouter.inject, and defaults to 0. For count 3
     * the title reads 我的徽章(3).
     */
    @Autowired(name = "count")
    @JvmField
    var count: Int = 0

    /**
     * Sized for one page, so getCount returns 1. getItem's !! requires initViews to fill the slot
     * before the adapter asks for it.
     */
    private val fragments: Array<Fragment?> = arrayOfNulls(1)
    private lateinit var pagerAdapter: FragmentPagerAdapter

    override fun getLayoutResId(): Int {
        return R.layout.junior_badge_activity_badge_award
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        return true
    }

    override fun initViews() {
        // count must already be injected here, so initData has to run before this.
        mBindingView.title.setTitle("我的徽章($count)")
        fragments[0] = AwardBadgeListFragment()

        pagerAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]!!
            }
        })
        mBindingView.vpList.adapter = pagerAdapter
        mBindingView.vpList.setCurrentItem(0, true)
        mBindingView.vpList.offscreenPageLimit = 1
    }

    override fun onResume() {
        super.onResume()
        mViewModel.fetchGotBadges()
    }

    override fun registerListeners() {
        mBindingView.vpList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 0 is the only page, so selecting it refetches earned badges in addition to
                // the fetch in onResume.
                if (position == 0) {
                    mViewModel.fetchGotBadges()
                }
            }
        })
    }
}
