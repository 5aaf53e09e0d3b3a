/*
 * Click handler that navigates from the fragment's activity to the settings route, passing a newly
 * created Param.
 */
package com.rendavel.my

import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

internal class SettingsClick(private val fragment: TrainingMyFragment) : () -> Unit {
    override fun invoke() {
        RouterConstants.navigate(fragment.activity, "/rendavel_settings/set/activity", Param())
    }
}
