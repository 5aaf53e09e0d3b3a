/*
 * When its views are set up, places the fragment registered at the universal fragment route,
 * UniversalFragment, into the fragment_container of its layout.
 */
package com.obvalia.settings.universal

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.settings.R
import com.obvalia.settings.databinding.ActivtiyChangeLanguageBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Hosts the general settings fragment.
 */
@Route(path = "/rendavel_settings/universal")
class UniversalActivity : BaseBindingActivity<RendaVelViewModel, ActivtiyChangeLanguageBinding>() {

    override fun getLayoutResId(): Int = R.layout.activtiy_change_language

    override fun initViews() {
        // The cast fails if navigation returns anything but a Fragment.
        val fragment = ARouter.getInstance().build("/rendavel_settings/universal/fragment").navigation() as Fragment
        // replace drops any fragment already in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}
