/*
 * Hosts two order tabs in a ViewPager driven by a title indicator. start puts the owner id into
 * the launch intent, and initData turns it into the all-orders fragment beside an official-orders
 * fragment, with the titles in matching slots. initViews connects the indicator and a fragment
 * adapter over these fixed arrays and opens on the official tab. registerListeners links pager
 * scrolling to the indicator and indicator clicks back to the pager.
 */
package cn.obvalia.customer.afterclass.order

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.ActivityOrdersBinding
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class CustomerOrderActivtiy :
    BaseBindingActivity<RendaVelViewModel, ActivityOrdersBinding>() {

    companion object {
        fun start(context: Context, ownerId: Long) {
            val intent = Intent(context, CustomerOrderActivtiy::class.java)
            intent.putExtra("owner_id", ownerId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_orders
    }

    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Both arrays have two slots that initData fills. Index 0 is all orders and index 1 is
     * official orders, and getItem expects every slot to be non-null.
     */
    private val titles = arrayOfNulls<String>(2)
    private val fragments = arrayOfNulls<Fragment>(2)


    private fun onItemClick(index: Int) {
        // Ignores clicks that come before the adapter exists or fall past its count; for example,
        // index 2 with a count of 2 does nothing.
        if ((pagerAdapter?.count ?: 0) > index) {
            mBindingView.viewPager.setCurrentItem(index, true)
        }
    }

    override fun initData(): Boolean {
        titles[0] = getString(R.string.afterclass_tab_all_orders)
        titles[1] = getString(R.string.afterclass_tab_official_orders)
        // When the extra is missing, the fragment receives 0 instead of its -1 sentinel, so it
        // builds the owner-specific list.
        fragments[0] = CustomerAllOrderFragment.newInstance(getIntent().getLongExtra("owner_id", 0L))
        fragments[1] = CustomerOfficialOrderFragment.newInstance()
        return super.initData()
    }

    override fun initViews() {
        mBindingView.indicator.setTitles(titles)
        mBindingView.indicator.setIndicatorColor(
            ResourcesUtils.getColor(
                this,
                R.color.afterclass_theme
            )
        )
        pagerAdapter = getFragmentAdapter(object : FragmentSelector {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                // The position comes from the pager and stays below getCount, which is the array
                // size.
                return fragments[position]!!
            }
        })
        mBindingView.viewPager.adapter = pagerAdapter
        // Opens on index 1, the official-orders tab.
        mBindingView.viewPager.currentItem = 1
    }

    override fun registerListeners() {
        mBindingView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Moves the indicator by the drag fraction between the two pages.
                mBindingView.indicator.setScrollOffset(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        mBindingView.indicator.setOnItemClick { index: Int ->
            onItemClick(
                index
            )
        }
    }
}
