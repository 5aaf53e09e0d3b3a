/*
 * Hosts a one-page ViewPager of time-management content and wires the navigation bar's extra
 * actions. getViews finds the pager and the second right button and creates the single fragment.
 * initViews must run after it, because it shows that button and builds the pager adapter from the
 * fragments array. registerListeners then attaches the click and page listeners. The right
 * navigation view posts a clear-current-day event on the EventBus, and the second button opens the
 * abnormal route.
 */
package com.obvalia.base.appointment.timemanager

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import cn.cydevex.ui.widget.ViewPagerFixed
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.R
import com.obvalia.baselogic.FragmentSelector
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class TimeManagerActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {
    /**
     * Nullable, so every use goes through ?.; it is set in getViews.
     */
    private var viewPager: ViewPagerFixed? = null
    private var adapter: androidx.fragment.app.FragmentPagerAdapter? = null
    private lateinit var imgRightButton2: ImageView
    /**
     * Has one slot, and the adapter's count and items come straight from this array, so page 0 is
     * the only page.
     */
    private val fragments = arrayOfNulls<androidx.fragment.app.Fragment>(1)

    /**
     * Bound as the second button's click listener; it navigates first and then reports the click
     * to the tracker with the clicked view.
     */
    @SensorsDataInstrumented
    private fun navigateToAbnormal(v: View) {
        // 打开 abnormal 页面，初始位置为 1
        ARouter.getInstance()
                .build("/teacher_afterclass/abnormal")
                .withInt("init_position", 1)
                .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        fun start(context: android.content.Context) {
            context.startActivity(android.content.Intent(context, TimeManagerActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_time_manager
    }

    override fun supportDataBinding(): Boolean {
        return false
    }

    override fun getViews() {
        viewPager = findViewById(R.id.viewPager)
        imgRightButton2 = findViewById(R.id.ivRight2)
        // Filled before initViews builds the adapter, because getItem dereferences the slot with
        // !! and throws if it is still null.
        fragments[0] = TimeManagerFragment.newInstance()
    }

    override fun initData(): Boolean {
        return true
    }

    override fun initViews() {
        imgRightButton2.visibility = View.VISIBLE
        imgRightButton2.setImageResource(R.drawable.ic_right_button2)

        adapter =
                getFragmentAdapter(
                        object : FragmentSelector {
                            override fun getCount(): Int {
                                return fragments.size
                            }

                            override fun getItem(position: Int): androidx.fragment.app.Fragment {
                                return fragments[position]!!
                            }
                        }
                )
        viewPager?.adapter = adapter
        // Index 0 is valid because the array holds exactly one fragment.
        viewPager?.setCurrentItem(0, true)
    }

    override fun onNavBarRightViewClick() {
        UMAnalyticsHelper.onEvent(this, "my_reserve", "清空预约按钮点击")
        UMAnalyticsHelper.onEvent(this, "my_reserve", "清空当天按钮点击")
        // Both analytics events are sent before the post, and the posted Event carries only the
        // event type, with no day or other data.
        EventBus.getDefault().post(Event(AppointmentEventType.kClearCurrentDay))
    }

    override fun registerListeners() {
        imgRightButton2.setOnClickListener(::navigateToAbnormal)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // With a single page, position 0 is the only position that can be selected.
                if (position == 0) {
                    UMAnalyticsHelper.onEvent(this@TimeManagerActivity, "set_reserve_table", "页面进入")
                }
            }
            override fun onPageScrollStateChanged(position: Int) {}
        })
    }
}
