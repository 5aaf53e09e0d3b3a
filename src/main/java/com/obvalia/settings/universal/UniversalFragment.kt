/*
 * Sets up the general settings screen. Each of the two rows opens its route, through the hosting
 * transactor when there is one and through RouterConstants.navigate otherwise. The back button of
 * the navigation bar makes the same choice between the transactor and the activity.
 */
package com.obvalia.settings.universal

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.log.Param
import com.obvalia.settings.R
import com.obvalia.settings.databinding.FragmentUniversalBinding
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * General settings: the app language and the media player.
 */
@Route(path = "/rendavel_settings/universal/fragment")
class UniversalFragment : BaseFragment<FragmentUniversalBinding>() {

    override fun getLayoutResId(): Int = R.layout.fragment_universal

    override fun getNavBar(): View = dataBindingView.navigationBar

    override fun initViews() {
        dataBindingView.changeLanguageRl.setOnClickListener { open("/rendavel_settings/change_language") }
        dataBindingView.myyMediaPlayerRl.setOnClickListener { open("/rendavel_settings/activity/media/player/select") }
        dataBindingView.navigationBar.setBackViewClickListener {
            mFragmentTransactor?.transactBack() ?: activity?.onBackPressed()
        }
    }

    private fun open(path: String) {
        // Copied into a local so the null check still holds at the call.
        val transactor = mFragmentTransactor
        if (transactor != null) {
            // An empty Param is passed, so neither route gets extra values.
            transactor.transactActivity(path, Param())
        } else {
            RouterConstants.navigate(activity, path, Param())
        }
    }
}
