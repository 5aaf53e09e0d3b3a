/*
 * Picks the teacher detail fragment and shows it in Compose over the white background. loadData
 * uses a "profile" argument directly when one is given. Otherwise it asks
 * /profile/teacher/other/v2 for "teacher_id" and parses a ServicerProfile from the reply. detail
 * is Compose state, so setting it redraws renderContent with the new fragment.
 */
package com.rendavel.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.compose.extension.indexToResId
import com.obvalia.compose.fragment.RendaVelBaseComposeFragment
import com.obvalia.compose.fragment.showNativeFragment
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.profile.profile.ServicerProfile

/**
 * The page that TeacherProfileActivity shows: on the white TeacherProfileBackground, the module's
 * detail page of the teacher given as "profile", or of the one loaded by "teacher_id" when no
 * profile is given.
 */
@Route(path = "/profile/fragment/teachernew", group = "profile")
class TeacherProfileFragment : RendaVelBaseComposeFragment<ViewDataBinding>() {
    private val detail = mutableStateOf<Fragment?>(null)

    override fun loadData() {
        val profile = arguments?.getSerializable("profile") as? ServicerProfile
        if (profile != null) {
            detail.value = ServicerProfileDetailFragment.newInstance(profile, null)
            return
        }
        // A missing "teacher_id" is read as 0, and a failed result leaves detail unset.
        HttpTaskBuilder("/profile/teacher/other/v2").addParam("user_id", arguments?.getLong("teacher_id"))
            .setLifecycleOwner(this)
            .setListener { task ->
                if (task.result.success) {
                    detail.value = ServicerProfileDetailFragment.newInstance(ServicerProfile().parse(task.result.data), null)
                }
            }.execute()
    }

    @Composable
    override fun renderContent() {
        TeacherProfileBackground.instance()
        showNativeFragment(requireContext().indexToResId(0), detail.value)
    }
}
