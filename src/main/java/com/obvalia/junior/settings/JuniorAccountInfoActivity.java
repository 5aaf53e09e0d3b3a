/*
 * Hosts the junior account info fragment in a single container, fetching it by its route path and
 * swapping it in with a fade. The fragment starts its edit screens for a result through this
 * activity. onActivityResult therefore passes every result on to the fragment and uses the default
 * handling only when no fragment exists.
 */
package com.obvalia.junior.settings;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.junior.R;
import com.obvalia.junior.databinding.JuniorSettingsActivityAccountInfoBinding;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;

import org.jetbrains.annotations.Nullable;

@Route(path = "/junior_setting/junior/account/info", name = "少儿个人信息页面")
public class JuniorAccountInfoActivity extends BaseBindingActivity<RendaVelViewModel, JuniorSettingsActivityAccountInfoBinding> {

    private Fragment fragment;

    @Override
    protected void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        // The path must match the fragment's route, and the cast expects navigation to return a
        // Fragment instance.
        fragment = ((Fragment) ARouter.getInstance().build("/junior_setting/junior/account/info/fragment").navigation());

        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.junior_settings_activity_account_info;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarding here is what lets the fragment see request codes such as 1003, 1004 or 1006
        // that it started through its host activity.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
