/*
 * Shows the wallet with a header holder for the balance and salary account above a transaction
 * list, and a withdrawal nav-bar entry for junior builds. initData creates the header, fetches the
 * account profile through the router, creates the list and view model and registers listeners;
 * initViews attaches the header to the list and binds salary account updates to it. The header
 * shows the profile's balance on each profile update and reloads it on every resume and every list
 * update.
 */
package com.obvalia.wallet.wallet;

import android.view.View;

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
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.profile.account.IAccountProfile;
import com.obvalia.wallet.R;
import com.obvalia.wallet.databinding.FragmentMyWalletBinding;
import com.obvalia.wallet.salary.viewmodel.SalaryAccountViewViewModel;
import com.obvalia.wallet.wallet.model.SalaryAccount;
import com.obvalia.wallet.wallet.model.TransitionDetailList;

import org.jetbrains.annotations.Nullable;

/**
 * 我的钱包页面
 */
@Route(path = "/wallet/fragment/my")
public class MyWalletFragment extends BaseFragment<FragmentMyWalletBinding> implements IAccountProfile.OnProfileUpdateListener{


    private IAccountProfile profile;
    private TransitionDetailList transitionDetailList;
    private MyWalletHeaderHolder headerHolder;
    private SalaryAccountViewViewModel viewModel;

    @Override
    protected boolean initData() {
        // Created first because showBalance below and every later balance refresh go through this
        // holder.
        headerHolder = new MyWalletHeaderHolder(getActivity());
        profile = ((ProfileService) ARouter.getInstance()
                .build("/app_common/service/profile")
                .navigation()).getAccountProfile();
        headerHolder.showBalance(profile.getBalance());
        transitionDetailList = new TransitionDetailList();
        viewModel = RendaVelViewModel.Companion.create(getActivity().getApplication(), getActivity(), SalaryAccountViewViewModel.class, getActivity());
        UMAnalyticsHelper.onEvent(getActivity(), "my_wallet", "页面进入");
            initListeners();

        return true;
    }

    @Nullable
    @Override
    public View getNavBar() {
        return dataBindingView.navBar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    protected void initViews() {
        refreshBalance();
        TransitionDetailAdapter adapter = new TransitionDetailAdapter(getActivity(), transitionDetailList);
        getDataBindingView().transitionDetailView.bindQuery(transitionDetailList, adapter);
        // The header becomes the list's first row, so it scrolls with the transactions.
        getDataBindingView().transitionDetailView.getRefreshableView().addHeaderView(headerHolder.getRootView());
        // Observed with the activity as lifecycle owner, so the observer follows the activity's
        // lifecycle rather than this fragment's.
        viewModel.getSalaryAccount().observe(getActivity(), this::bindSalaryAccount);
        int disableWalletWithdrawal = OnlineConfig.getInstance().getConfig().optInt("disable_wallet_withdrawal");
        // The withdrawal entry shows only for junior builds unless the online flag equals 1. A
        // missing flag reads as 0.
        if (BaseApp.isJuniorApp() && disableWalletWithdrawal != 1) {
            getDataBindingView().navBar.setRightText(getString(R.string.wallet_withdrawal));
            getDataBindingView().navBar.setRightTextColor(getResources().getColor(R.color.wallet_withdrawal_text));
            getDataBindingView().navBar.setOnRightTextClick(this::onWithdrawalClick);
        }
    }

    /**
     * Passes each salary account from the view model to the header, skipping it while no header
     * exists.
     */
    private void bindSalaryAccount(SalaryAccount salaryAccount) {
        if (headerHolder != null) {
            headerHolder.bindSalaryAccount(salaryAccount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the profile listener added in initListeners.
        profile.removeUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        transitionDetailList.refresh();
        profile.refresh();

        // Reloads through the header, unlike the junior screen which uses the view model, and also
        // reloads the withdraw account.
        headerHolder.loadBalance();
        viewModel.loadWithdrawAccount(getActivity());
    }

    private void refreshBalance() {
        headerHolder.showBalance(profile.getBalance());
    }

    @Override
    public void onProfileUpdate() {
        refreshBalance();
    }

    private void refreshHeader() {
        // Skips the reload when the activity is null or finishing; otherwise the header fetches
        // the balance again.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (headerHolder != null) {
            headerHolder.loadBalance();
        }
    }

    private void initListeners() {
        profile.addUpdateListener(this);

        // Each update of the transaction list triggers refreshHeader.
        transitionDetailList.registerOnListUpdateListener(this::refreshHeader);
        getDataBindingView().navBar.setBackViewClickListener(this::onBackClick);
    }

    @SensorsDataInstrumented
    private void onWithdrawalClick(View v) {
        // Opens withdrawal only when a transactor exists; the click is tracked either way.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactActivity(RendaVelAppUrlSuffix.kWithdrawal.getUrl(), new Param());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Goes back through the transactor when there is one, else through the activity's back
        // press.
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(-1, null);
        } else if(getMActivity() != null) {
            getMActivity().onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
