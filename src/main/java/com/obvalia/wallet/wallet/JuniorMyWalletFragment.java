/*
 * Shows the wallet balance, a recharge button and a transaction list, plus a withdrawal entry in
 * the nav bar for junior builds. initData fetches the account profile through the router, creates
 * the transaction list and view model and wires listeners; initViews then binds the list and
 * styles the balance card. The balance text is written from two sources, the profile's cached
 * balance on profile updates and the view model's balance LiveData, so whichever arrives last is
 * shown. Each resume reloads the list, the profile, the balance and the withdraw account.
 */
package com.obvalia.wallet.wallet;

import android.view.View;

import cn.cydevex.ResourcesUtils;
import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.wj.android.shadow.ShadowDrawable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.span.SpanUtils;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.profile.account.IAccountProfile;
import com.obvalia.wallet.R;
import com.obvalia.wallet.databinding.FragmentJuniorMyWalletBinding;
import com.obvalia.wallet.salary.viewmodel.SalaryAccountViewViewModel;
import com.obvalia.wallet.wallet.model.TransitionDetailList;

import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.Nullable;

/**
 * 我的钱包页面
 */
@Route(path = "/wallet/fragment/junior")
public class JuniorMyWalletFragment extends BaseFragment<FragmentJuniorMyWalletBinding> implements IAccountProfile.OnProfileUpdateListener, View.OnClickListener{


    private IAccountProfile profile;
    private TransitionDetailList transitionDetailList;
    private SalaryAccountViewViewModel viewModel;

    @Override
    protected boolean initData() {
        // The profile fetched here stays in this field and is the one whose listener onDestroy
        // removes.
        profile = ((ProfileService) ARouter.getInstance()
                .build("/app_common/service/profile")
                .navigation()).getAccountProfile();
        setBalanceText(profile.getBalance());
        transitionDetailList = new TransitionDetailList();
        viewModel = RendaVelViewModel.Companion.create(getActivity().getApplication(), getActivity(), SalaryAccountViewViewModel.class, getActivity());
        UMAnalyticsHelper.onEvent(getActivity(), "my_wallet", "页面进入");
            initListeners();

        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_junior_my_wallet;
    }

    @Override
    protected void initViews() {
        // Relies on profile, transitionDetailList and viewModel set in initData, so initData must
        // have run first.
        refreshBalance();
        TransitionDetailAdapter adapter = new TransitionDetailAdapter(getActivity(), true, transitionDetailList);
        getDataBindingView().transitionDetailView.bindQuery(transitionDetailList, adapter);
        // The observer is bound to this fragment's lifecycle and overwrites the text set from the
        // profile whenever a new balance is posted.
        viewModel.getBalance().observe(this, this::setBalanceText);
        // The withdrawal entry shows in the nav bar only for junior builds unless the online flag
        // equals 1. A missing flag reads as 0.
        int disableWalletWithdrawal = OnlineConfig.getInstance().getConfig().optInt("disable_wallet_withdrawal");
        if (BaseApp.isJuniorApp() && disableWalletWithdrawal != 1) {
            getDataBindingView().navBar.setRightText(getString(R.string.wallet_withdrawal));
            getDataBindingView().navBar.setTitleTextColor(getResources().getColor(R.color.wallet_primary));
            getDataBindingView().navBar.setBackImageResource(R.drawable.wallet_back);
            getDataBindingView().navBar.setRightTextColor(getResources().getColor(R.color.wallet_primary));
            getDataBindingView().navBar.setOnRightTextClick(this::onWithdrawalClick);
        }
        // Draws the balance card with a 12dp corner radius and a 10dp shadow, both converted to
        // pixels for the current screen.
        new ShadowDrawable.Builder(getDataBindingView().balanceContainer)
            .setBgColor(ResourcesUtils.getColor(getContext(), R.color.wallet_primary))
            .setShadowColor(ResourcesUtils.getColor(getContext(), R.color.wallet_shadow))
            .setShadowRadius(AutoSizeUtils.dp2px(getContext(), 10))
            .setShapeRadius(AutoSizeUtils.dp2px(getContext(), 12))
            .build();

    }

    /**
     * Formats with two decimals in the default locale, e.g. 1234.5 becomes ￥1234.50, while locales
     * with a comma separator give ￥1234,50; the span from index 0 to 1 covers only the currency
     * sign.
     */
    void setBalanceText(double balance) {
        String balanceText = String.format(Locale.getDefault(), "￥%.2f", balance);
        getDataBindingView().tvBalance.setText(SpanUtils.sizeSpan(0, 1, balanceText, (int) ResourcesUtils.getDimension(getContext(), R.dimen.wallet_currency_text_size)));
    }

    @Override
    @AutoClick
    @SensorsDataInstrumented
    public void onClick(View v) {
        AutoClickHelper.onViewClicked(v);
        // Only the recharge button is handled; any other view reaching here is only tracked.
        if (v.getId() == R.id.btn_recharge) {
            RouterConstants.INSTANCE.navigate(getMActivity(), "/pay/recharge/activity", new Param());
            UMAnalyticsHelper.onEvent(getMActivity(), "my_wallet", "点击充值");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addUpdateListener from initListeners so the profile no longer calls back into
        // this fragment.
        profile.removeUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen reloads the list, profile, balance
        // and withdraw account.
        transitionDetailList.refresh();
        profile.refresh();

        viewModel.loadBalance();
        viewModel.loadWithdrawAccount(getActivity());
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    private void refreshBalance() {
        setBalanceText(profile.getBalance());
    }

    @Override
    public void onProfileUpdate() {
        refreshBalance();
    }

    private void refreshSalaryAccount() {
        // Called whenever the transaction list reports an update; it does nothing once the
        // activity is null or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        viewModel.loadBalance();
    }

    private void initListeners() {
        profile.addUpdateListener(this);

        dataBindingView.btnRecharge.setOnClickListener(this);

        // Each transaction list update triggers a balance reload through refreshSalaryAccount.
        transitionDetailList.registerOnListUpdateListener(this::refreshSalaryAccount);
        getDataBindingView().navBar.setBackViewClickListener(this::onBackClick);

        String flavorName = BaseApp.getInstance().getFlavor();
        // The recharge button is hidden for the palfih-global flavor and shown for every other
        // flavor, including a null one.
        if ("palfih-global".equals(flavorName)) {
            dataBindingView.btnRecharge.setVisibility(View.GONE);
        } else {
            dataBindingView.btnRecharge.setVisibility(View.VISIBLE);
        }

    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Prefers the fragment transactor and falls back to the activity's back press; with
        // neither, only the click is tracked.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1, null);
        } else if(getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWithdrawalClick(View v) {
        // Navigation happens only through the transactor; without one the click is still tracked
        // but nothing opens.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kWithdrawal.getUrl(), new Param());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
