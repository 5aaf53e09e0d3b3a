/*
 * Hosts the language-change screen. When the views are set up, it looks up the language fragment
 * through its ARouter route and puts it into the fragment container with fade-in and fade-out
 * animations. The activity holds no language logic of its own; selection, saving and restart all
 * happen in the fragment.
 */
package com.obvalia.settings.language

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.settings.R
import com.obvalia.settings.databinding.ActivtiyChangeLanguageBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(path = "/rendavel_settings/change_language")
class ChangeLanguageActivtiy : BaseBindingActivity<RendaVelViewModel, ActivtiyChangeLanguageBinding>() {

    override fun getLayoutResId(): Int {
        return R.layout.activtiy_change_language
    }

    override fun initViews() {
        val fragmentTransactor = supportFragmentManager.beginTransaction()
        fragmentTransactor.setCustomAnimations(
            android.R.anim.fade_in, android.R.anim.fade_out
        )
        // The cast assumes this route resolves to a Fragment; the path matches the one declared on
        // ChangeLanguageFragment.
        val fragment = ARouter.getInstance().build("/rendavel_settings/change_language/fragment")
            .navigation() as Fragment
        fragmentTransactor.replace(R.id.fragment_container, fragment)
        fragmentTransactor.commit()
    }
}
