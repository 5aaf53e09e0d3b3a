/*
 * Shows one coupon list in a refreshable list view with a back button on its nav bar. initData
 * injects routed arguments. initViews then creates a CouponList and a CouponAdapter, binds them to
 * the list view, loads the first page and scrolls to the top. The list is local to initViews, so
 * nothing else can refresh it later.
 */
package com.obvalia.pay.coupon;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.CouponList;
import com.obvalia.pay.databinding.PayViewCouponUesdFragmentBinding;

import org.jetbrains.annotations.Nullable;

@Route(path = "/pay/coupon/fragment/mycoupon/used")
public class MyCouponUsedFragment extends BaseFragment<PayViewCouponUesdFragmentBinding> {

    @Override
    protected void initViews() {
        dataBindingView.navBar.setBackViewClickListener(this::onBackClick);
        // The same argument 1 goes to both the list and the adapter so they agree.
        CouponList couponList = new CouponList(1);
        CouponAdapter adapter = new CouponAdapter(getActivity(), couponList, 1);
        dataBindingView.couponListView.bindQuery(couponList, adapter);
        // Nothing else starts the first page: load it now.
        couponList.refresh();
        dataBindingView.couponListView.scrollToTop();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pay_view_coupon_uesd_fragment;
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Goes back through the transactor when one is attached, otherwise through the activity;
        // if neither exists only the click is tracked.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1, null);
        } else if (getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        return true;
    }
}
