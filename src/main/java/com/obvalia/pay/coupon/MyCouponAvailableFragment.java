/*
 * Shows a paged list of coupons with an empty-state placeholder, an exchange button and a share
 * button. initData creates the CouponList, and initViews binds it to the list view through a
 * CouponAdapter and loads the first page. Each list update re-checks the placeholder. A
 * coupon-exchange-success event refreshes the same list. The share button picks its target URL by
 * region and by an online config value, and back navigation goes through the fragment transactor
 * when one is attached, otherwise through the hosting activity.
 */
package com.obvalia.pay.coupon;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.log.Param;
import com.obvalia.pay.R;
import com.obvalia.pay.coupon.model.CouponList;
import com.obvalia.pay.databinding.PayViewCouponAvailableFragmentBinding;
import com.obvalia.talk.baseservice.coupon.CouponEventType;
import com.obvalia.talk.baseui.widgets.NavigationBarNew;
import com.obvalia.utils.AppInstanceHelper;
import com.obvalia.utils.Event;

import org.jetbrains.annotations.Nullable;

@Route(path = "/pay/coupon/fragment/mycoupon/available")
public class MyCouponAvailableFragment extends BaseFragment<PayViewCouponAvailableFragmentBinding>
        implements View.OnClickListener {

    /**
     * Created in initData and shared by the adapter, the list view, the empty-view check and the
     * exchange-event refresh; initViews relies on it already being non-null.
     */
    private CouponList couponList;

    /**
     * Shows the placeholder only when the list holds zero items; it runs from the list's update
     * listener, so it follows every refresh or page load.
     */
    private void updateEmptyView() {
        if (couponList.itemCount() == 0) {
            dataBindingView.emptyView.setVisibility(View.VISIBLE);
        } else {
            dataBindingView.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean initData() {
        ARouter.getInstance().inject(this);
        // Must exist before initViews registers the listener and binds it; the same argument 0 is
        // passed to the adapter so the list and adapter agree.
        couponList = new CouponList(0);
        return true;
    }

    @Override
    protected void initViews() {
        // Registered before the first refresh so that the initial load also updates the
        // placeholder.
        couponList.registerOnListUpdateListener(() -> updateEmptyView());
        // FOCUS_BEFORE_DESCENDANTS makes the list container take focus before any of its child
        // views get it.
        dataBindingView.couponListView.getRefreshableView().setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        CouponAdapter adapter = new CouponAdapter(getActivity(), couponList, 0);
        dataBindingView.couponListView.bindQuery(couponList, adapter);
        // Nothing else starts the first page: load it now.
        couponList.refresh();
        dataBindingView.couponListView.scrollToTop();

        dataBindingView.exchangeButton.setOnClickListener(this);
        dataBindingView.shareButton.setOnClickListener(this);
        dataBindingView.navBar.setBackViewClickListener(this::onBackClick);
    }

    @AutoClick
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the exchange and share buttons use this listener; the click tracking at the end
        // runs for either id.
        AutoClickHelper.onViewClicked(v);
        int id = v.getId();
        if (R.id.exchange_button == id) {
            // Navigation is skipped when no transactor is attached, but the analytics event below
            // is still sent.
            if (getMFragmentTransactor() != null) {
                getMFragmentTransactor().transactActivity("/pay/coupon/activity/exchange", new Param());
            }
            UMAnalyticsHelper.onEvent(getActivity(),
                    "MyCouponsPage",
                    "兑换优惠券按钮点击");

        } else if (R.id.share_button == id) {

            String url;
            // The Singapore instance always uses its fixed bonus URL. Otherwise a non-empty online
            // config value is appended to the share base URL, and a null or empty value falls back
            // to the default bonus URL.
            if (AppInstanceHelper.getInstance().isSingapore()) {
                url = RendaVelAppUrlSuffix.kBonusUrl_Singapore.getUrl();
            } else {

                String valueInServer = OnlineConfig.getInstance().getStringValue("mine_account_coupon_referral");
                if (TextUtils.isEmpty(valueInServer)) {
                    url = RendaVelAppUrlSuffix.kBonusUrl_J.getUrl();
                } else {
                    // The config value is appended as is, with no separator added; for example a
                    // value "x" gives the base URL followed directly by "x".
                    url = RendaVelShareUrlSuffix.getBaseUrl(false) + valueInServer;
                }

            }
            if (getMFragmentTransactor() != null) {
                getMFragmentTransactor().transactActivity(url, new Param());
            }
            UMAnalyticsHelper.trackEvent(getMActivity(), false,
                    2, Util.buildParams(),
                    "1.2_A514470_page.2_Default_area.2_A512742_ele");
            UMAnalyticsHelper.onEvent(getActivity(),
                    "MyCouponsPage",
                    "分享得奖励按钮点击");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onEventMainThread(Event event) {
        // Only the exchange-success type is handled; the null check covers an event that arrives
        // before initData has created the list.
        if (CouponEventType.kCouponExchangeSuccess == event.getType()) {
            if (couponList != null) {
                couponList.refresh();
            }
        }
    }

    @Override
    @Nullable
    public NavigationBarNew getNavBar() {
        return dataBindingView.navBar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pay_view_coupon_available_fragment;
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        if (getMFragmentTransactor() != null) {
            // Hands back to the transactor with -1 and null; without a transactor it falls back to
            // the activity's back press, and if neither exists only the click is tracked.
            getMFragmentTransactor().transactBack(-1, null);
        } else if (getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
