/*
 * Lets the user pick a coupon for a trade, or choose none, then reports the choice through
 * EventBus and closes. initData reads the routed trade type, course owner, price and available
 * type into a TradeCouponList, and parses any previously chosen coupon from the "coupon" intent
 * extra. initViews lists the candidates in select mode below a header row for "no coupon". Both
 * the adapter and the header call back onCouponItemSelect, which posts a select-coupon event
 * carrying the coupon or null and then finishes.
 */
package com.obvalia.pay.coupon;

import android.text.TextUtils;

import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.pay.coupon.model.Coupon;
import com.obvalia.pay.coupon.model.TradeCouponList;
import com.obvalia.talk.baseservice.coupon.CouponEventType;
import com.obvalia.talk.baseservice.coupon.TradeCouponType;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.utils.Event;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/coupon/select")
public class SelectCouponActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
        implements CouponAdapter.OnCouponItemSelect {

    /**
     * These fields are filled from the routed extras with the names given here by the inject call
     * in initData, which must run before they are read.
     */
    @Autowired(name = "trade_type")
    int tradeType;

    @Autowired(name = "course_owner")
    long courseOwnerId;

    @Autowired(name = "price")
    float price;

    @Autowired(name = "available")
    int availableType;

    /**
     * The coupon chosen earlier, from the "coupon" extra; it stays null when the extra is empty or
     * is not valid JSON, and the header then shows "no coupon" as selected.
     */
    Coupon selectedCoupon;

    private TradeCouponList tradeCouponList;
    private QueryListView2 couponListView;
    private SelectCouponHeaderView headerView;

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        // The price is converted to hundredths, rounded to the nearest one. For example, 12.5
        // becomes 1250.
        tradeCouponList = new TradeCouponList(
                TradeCouponType.Companion.fromValue(tradeType),
                Math.round(price * 100),
                courseOwnerId);
        tradeCouponList.setGType(availableType);

        String couponJson = getIntent().getStringExtra("coupon");
        if (!TextUtils.isEmpty(couponJson)) {
            try {
                // A parse failure is swallowed and leaves selectedCoupon null, so the screen opens
                // as if no coupon had been chosen.
                selectedCoupon = new Coupon().parse(new JSONObject(couponJson));
            } catch (JSONException ignored) {
            }
        }

        // Built here because initViews adds it as a list header and registers this activity as its
        // listener.
        headerView = new SelectCouponHeaderView(this, selectedCoupon);
        return true;
    }

    @Override
    protected void getViews() {
        couponListView = findViewById(com.obvalia.pay.R.id.coupon_list_view);
    }

    @Override
    protected void initViews() {
        CouponAdapter adapter = new CouponAdapter(this, tradeCouponList, 0,
                selectedCoupon);
        adapter.setSelectMode(true);
        adapter.setOnCouponItemSelect(this);
        headerView.setItemSelectListener(this);
        couponListView.getRefreshableView().addHeaderView(headerView.getRootView());
        // The list is bound only after the header has been added.
        couponListView.bindQuery(tradeCouponList, adapter);
        // Nothing else starts the first page: load it now.
        tradeCouponList.refresh();
        couponListView.scrollToTop();
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    public void onBackPressed() {
        UMAnalyticsHelper.onEvent(this,
                "SelectCouponPage",
                "返回按钮点击");
        super.onBackPressed();
    }

    @Override
    protected void onNavBarRightViewClick() {
        UMAnalyticsHelper.onEvent(this,
                "MyCouponsPage",
                "优惠券使用规则按钮点击");
        RouterConstants.INSTANCE.openHttpUrl(this, RendaVelAppUrlSuffix.kCouponUrl.getUrl(), new Param());
    }

    @Override
    public void onCouponItemSelect(Coupon coupon) {
        // Null means "no coupon". An earlier coupon that is missing or has a different id logs a
        // switch. Picking the same id again logs nothing, but the event below is still posted.
        if (coupon == null) {
            UMAnalyticsHelper.onEvent(this,
                    "SelectCouponPage",
                    "选择不使用优惠券");
        } else if (selectedCoupon == null || selectedCoupon.getCouponId() != coupon.getCouponId()) {
            UMAnalyticsHelper.onEvent(this,
                    "SelectCouponPage",
                    "其他优惠券切换点击");
        }
        // The event carries the chosen coupon or null, and the screen closes right after posting
        // it.
        Event event = new Event(CouponEventType.kEventSelectCoupon);
        event.setData(coupon);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return com.obvalia.pay.R.layout.pay_activity_select_coupon;
    }
}
