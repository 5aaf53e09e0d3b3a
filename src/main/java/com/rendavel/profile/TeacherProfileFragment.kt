package com.rendavel.profile

import androidx.compose.runtime.Composable
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment

/**
 * The page that TeacherProfileActivity shows. Its content is the one the first commit keeps for
 * it, ComposableSingletonsTeacherProfileFragmentKt1: a white page.
 */
@Route(path = "/profile/fragment/teachernew", group = "profile")
class TeacherProfileFragment : RendaVelBaseComposeFragment<ViewDataBinding>() {

    @Composable
    override fun renderContent() {
        ComposableSingletonsTeacherProfileFragmentKt1.instance()
    }
}
