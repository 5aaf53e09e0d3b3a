/*
 * Hosts the my-coupon screen as a shell activity with data binding turned off and
 * pay_activity_my_coupon as its layout. initViews fetches the fragment registered at
 * /pay/coupon/fragment/mycoupon through ARouter and places it in pay_fragment_container.
 */
package com.obvalia.pay.coupon;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.pay.R;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

/**
 * 我的优惠券页面：承载 MyCouponFragment（平板上该路由直接换成 fragment 路由）
 */
@Route(path = "/pay/coupon/mycoupon")
public class MyCouponActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected void initViews() {
        // For a fragment route, ARouter's navigation() returns a new fragment instance instead of
        // opening a screen.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/pay/coupon/fragment/mycoupon")
                .navigation();
        // replace removes any fragment already in the container, and commit schedules the change
        // instead of running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pay_fragment_container, fragment)
                .commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pay_activity_my_coupon;
    }
}
