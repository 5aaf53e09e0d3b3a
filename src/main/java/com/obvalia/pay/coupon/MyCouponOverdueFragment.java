/*
 * Shows one coupon list in a refreshable list view with a back button on its nav bar. initViews
 * creates a CouponList and a CouponAdapter, binds them to the list view, loads the first page and
 * scrolls to the top. The list is local to initViews, so nothing else can refresh it later.
 */
package com.obvalia.pay.coupon;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.CouponList;
import com.obvalia.pay.databinding.PayViewCouponOverdueFragmentBinding;

import org.jetbrains.annotations.Nullable;

@Route(path = "/pay/coupon/fragment/mycoupon/overdue")
public class MyCouponOverdueFragment extends BaseFragment<PayViewCouponOverdueFragmentBinding> {

    @Override
    protected void initViews() {
        dataBindingView.navBar.setBackViewClickListener(this::onBackClick);
        // The same argument 2 goes to both the list and the adapter so they agree.
        CouponList couponList = new CouponList(2);
        CouponAdapter adapter = new CouponAdapter(getActivity(), couponList, 2);
        dataBindingView.couponListView.bindQuery(couponList, adapter);
        // Nothing else starts the first page: load it now.
        couponList.refresh();
        dataBindingView.couponListView.scrollToTop();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pay_view_coupon_overdue_fragment;
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Goes back through the transactor when one is attached, otherwise through the activity;
        // if neither exists only the click is tracked.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1, null);
        } else if (getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
