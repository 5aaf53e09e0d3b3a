/*
 * Shows the obtained certificates in a ViewPager with a single AwardCertificateListFragment page.
 * The nav bar title shows a count passed in by the router under "count". initData injects that
 * count, and initViews uses it, so injection must come first. The view model fetches the
 * certificates again on every resume and whenever page 0 is selected.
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
import com.obvalia.junior.badge.databinding.JuniorBadgeActivityCertificateAwardBinding
import com.obvalia.junior.badge.viewmodel.AwardBadgeAndCertificateViewModel

@Route(path = "/badge/junior/certificate/list", name = "获得的所有证书列表")
class JuniorCertificateAwardListActivity :
        BaseBindingActivity<AwardBadgeAndCertificateViewModel, JuniorBadgeActivityCertificateAwardBinding>() {

    private lateinit var mAdapter: FragmentPagerAdapter
    private val fragments: Array<Fragment?> = arrayOfNulls(1)

    @Autowired(name = "count")
    @JvmField
    var count: Int = 0

    override fun getLayoutResId(): Int {
        return R.layout.junior_badge_activity_certificate_award
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        return true
    }

    override fun initViews() {
        // The title shows the count passed in, not the size of the fetched list, so the two can
        // differ.
        mBindingView.navBar.setTitle("我的证书(${count})")
        fragments[0] = AwardCertificateListFragment()
        mAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                // The page count follows this one-slot array, so there is exactly one page.
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]!!
            }
        })
        mBindingView.viewPager.setAdapter(mAdapter)
        mBindingView.viewPager.setCurrentItem(0, true)
        mBindingView.viewPager.setOffscreenPageLimit(1)
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume so the list reflects certificates gained elsewhere.
        mViewModel.fetchOldCertificates()
    }

    override fun registerListeners() {
        mBindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // ignored
            }

            override fun onPageSelected(position: Int) {
                // With one page, only position 0 can be selected; this refetches when that page is
                // selected again.
                if (position == 0) {
                    mViewModel.fetchOldCertificates()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // ignored
            }
        })
    }
}
