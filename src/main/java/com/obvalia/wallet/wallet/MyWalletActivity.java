/*
 * Hosts one wallet fragment chosen by build type: junior builds get the junior wallet fragment and
 * others the regular one, loaded through the router into the fragment container with a fade.
 */
package com.obvalia.wallet.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.wallet.R;
import com.obvalia.wallet.databinding.ActivityMyWalletBinding;

/**
 * 钱包页面
 */
@Route(name = "我的钱包", path = "/wallet/activity/my")
public class MyWalletActivity extends BaseBindingActivity<RendaVelViewModel, ActivityMyWalletBinding> {

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The router result is cast to Fragment, so the route must resolve to a Fragment subclass.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build(BaseApp.isJuniorApp() ? "/wallet/fragment/junior" : "/wallet/fragment/my")
                .navigation();
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }
}
