/*
 * Stores per-account flags for two home page guide tips in shared preferences. Each key ends with
 * the current user id, so accounts never share a value.
 */
package com.rendavel.home.junior.utils

import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.account.AccountImpl
import com.obvalia.utils.SPUtil

object MainSPConstants {

    fun setTaskCenterGuideTips(reject: Boolean) {
        SPUtil.putBoolean(
            "home_taskcenter_guide_tips" + AccountHelper.getAccount().userId,
            reject
        )
    }

    fun setAppointmentGuideTips(reject: Boolean) {
        SPUtil.putBoolean(
            "home_appointment_guide_tips" + AccountHelper.getAccount().userId,
            reject
        )
    }
}
