/*
 * Shows the settings screen by placing the fragment from the route
 * "/rendavel_settings/set/fragment" into the layout's root view.
 */
package com.obvalia.settings

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.settings.databinding.ActivitySettingBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Hosts the settings fragment, the phone counterpart of the pad route
 * "/rendavel_settings/set/fragment".
 */
@Route(path = "/rendavel_settings/set/activity")
class SettingActivity : BaseBindingActivity<RendaVelViewModel, ActivitySettingBinding>() {

    override fun getLayoutResId(): Int = R.layout.activity_setting

    override fun initViews() {
        // The cast expects the route to give a Fragment. Any other result, including null, throws
        // here.
        val fragment = ARouter.getInstance().build("/rendavel_settings/set/fragment").navigation() as Fragment
        // replace is used, not add, so the container holds only this fragment, and the root view
        // must have an id.
        supportFragmentManager.beginTransaction()
            .replace(mBindingView.rootLayout.id, fragment)
            .commit()
    }
}
