/*
 * Hosts three coupon tabs in a ViewPager under a tab indicator, and reports tab visits and time on
 * page to analytics. initData fills the titles, creates the tab fragments through ARouter routes
 * and attaches the pager and nav-bar listeners, so the binding must already exist when it runs.
 * initViews then sets up the indicator and the pager adapter. The pager, the indicator and the
 * adapter all index the same parallel title and fragment arrays, while onStart and onStop bracket
 * each visit to measure how long it lasts.
 */
package com.obvalia.pay.coupon;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.FragmentSelector;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.log.Param;
import com.obvalia.pay.R;
import com.obvalia.pay.databinding.FragmentMyCouponBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/pay/coupon/fragment/mycoupon")
public class MyCouponFragment extends BaseFragment<FragmentMyCouponBinding> {

    private long pageStartTime;
    /**
     * The size 3 fixes the tab count; tabFragments takes its length from this array so the two
     * stay parallel, and indexes 0 to 2 are filled in matching order.
     */
    private final String[] tabTitles = new String[3];
    private final Fragment[] tabFragments = new Fragment[tabTitles.length];
    /**
     * Set only in initViews; selectTab reads it, so indicator taps must not arrive before then.
     */
    private FragmentPagerAdapter pagerAdapter;

    private void initTabFragments() {
        // Each tab is built from its route path with fragmentShowNavBar set to false. The path
        // order available, overdue, used must match the title order in initData, and the cast
        // assumes each route yields a Fragment.
        tabFragments[0] = (Fragment) ARouter.getInstance().build("/pay/coupon/fragment/mycoupon/available").
                withBoolean("fragmentShowNavBar", false).navigation();
        tabFragments[1] = (Fragment) ARouter.getInstance().build("/pay/coupon/fragment/mycoupon/overdue").
                withBoolean("fragmentShowNavBar", false).navigation();
        tabFragments[2] = (Fragment) ARouter.getInstance().build("/pay/coupon/fragment/mycoupon/used").withBoolean("fragmentShowNavBar", false).navigation();
    }

    private void selectTab(int position) {
        // Ignores positions at or beyond the adapter count; with 3 pages, position 3 is dropped,
        // while 0 to 2 switch with a smooth scroll.
        if (pagerAdapter.getCount() > position) {
            getDataBindingView().viewPager.setCurrentItem(position, true);
        }
    }

    @SensorsDataInstrumented
    private void onRuleClick(View v) {
        // The analytics event is sent even when no transactor is attached to open the rules URL.
        UMAnalyticsHelper.onEvent(getActivity(),
                "MyCouponsPage",
                "优惠券使用规则按钮点击");
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kCouponUrl.getUrl(), new Param());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        if (getMFragmentTransactor() != null) {
            // Goes back through the transactor if present, else through the activity; if neither
            // exists only the click is tracked.
            getMFragmentTransactor().transactBack(-1, null);
        } else if (getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initPageListeners() {
        getDataBindingView().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All three positions send a page event; positions 1 and 2 also send a second
                // tracked event that position 0 does not.
                if (position == 0) {
                    UMAnalyticsHelper.onEvent(getActivity(),
                            "MyCouponsPage",
                            "可用优惠券页面进入");
                } else if (position == 1) {
                    UMAnalyticsHelper.onEvent(getActivity(),
                            "MyCouponsPage",
                            "过期优惠券页面进入");
                    UMAnalyticsHelper.trackEvent(getMActivity(), false,
                            2, Util.buildParams("refer_url", "unknown"),
                            "1.2_A514470_page.2_Default_area.2_A514472_ele");
                } else if (position == 2) {
                    UMAnalyticsHelper.onEvent(getActivity(),
                            "MyCouponsPage",
                            "已用优惠券页面进入");
                    UMAnalyticsHelper.trackEvent(getMActivity(), false,
                            2, Util.buildParams("refer_url", "unknown"),
                            "1.2_A514470_page.2_Default_area.2_A514473_ele");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds the scroll fraction to the indicator so it follows the swipe; halfway from
                // tab 0 to tab 1 gives position 0 and offset 0.5.
                getDataBindingView().tabIndicator.setScrollOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Indicator taps go through selectTab, which bounds-checks the position against the
        // adapter.
        getDataBindingView().tabIndicator.setOnItemClick(this::selectTab);
        getDataBindingView().navBar.setOnRightViewClickListener(this::onRuleClick);
        getDataBindingView().navBar.setBackViewClickListener(this::onBackClick);
    }

    @Override
    protected boolean initData() {
        tabTitles[0] = getString(R.string.pay_tab_available);
        tabTitles[1] = getString(R.string.pay_tab_overdue);
        tabTitles[2] = getString(R.string.pay_tab_used);

        initTabFragments();
        initPageListeners();
        return true;
    }

    @Override
    protected void initViews() {
        // Sends a page-entry event with client_ts 0 each time the views are initialised.
        UMAnalyticsHelper.trackEvent(getMActivity(), false,
                1, Util.buildParams("refer_url", "unknown", "client_ts", 0),
                "1.2_A514470_page.2_Default_area.2_A514471_ele");


        getDataBindingView().tabIndicator.setTitles(tabTitles);
        getDataBindingView().tabIndicator.setIndicatorColor(getResources().getColor(R.color.pay_tab_indicator));
        pagerAdapter = getFragmentAdapter(new FragmentSelector() {
            @Override
            public int getItemPosition(@NonNull Object object) {
                return -1;
            }

            @Override
            public int getCount() {
                // Taken from the array, so the count stays in step with tabTitles (3).
                return tabFragments.length;
            }

            @NotNull
            @Override
            public Fragment getItem(int position) {
                return tabFragments[position];
            }

            @Override
            public long getItemId(int position) {
                // Ids equal positions, so each tab keeps the same id as long as the array order
                // stays fixed.
                return position;
            }
        });
        getDataBindingView().viewPager.setAdapter(pagerAdapter);
        // Opens on the first tab.
        getDataBindingView().viewPager.setCurrentItem(0, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_coupon;
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Holds the start time in milliseconds until onStop turns it into an elapsed time.
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // reuses the start time field to hold the time spent on the page
        pageStartTime = System.currentTimeMillis() - pageStartTime;
        // The duration is sent as client_ts; for example, a start at 1000 and a stop at 6000 gives
        // 5000 ms. Because the field now holds a duration, onStart must reset it before the next
        // onStop.
        UMAnalyticsHelper.trackEvent(getMActivity(), false,
                7, Util.buildParams("refer_url", "unknown", "client_ts", pageStartTime),
                "1.2_A514470_page.2_Default_area.2_A512822_ele");
    }

}
