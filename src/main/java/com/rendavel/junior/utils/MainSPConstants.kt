/*
 * Stores per-account guide flags through SPUtil. Each key is a fixed prefix followed by the
 * current user id, so one account's flags leave another's untouched. The global appoint guide
 * reads as true until clearGlobalAppointGuide writes false.
 */
package com.rendavel.junior.utils

import com.obvalia.account.AccountImpl
import com.obvalia.utils.SPUtil

object MainSPConstants {

    fun clearGlobalAppointGuide() {
        SPUtil.putBoolean("global_home_appoint_guide" + AccountImpl.getCurrentAccount().getUserId(), false)
    }

    fun setTaskCenterGuideTips(result: Boolean) {
        SPUtil.putBoolean("home_taskcenter_guide_tips" + AccountImpl.getCurrentAccount().getUserId(), result)
    }


    fun setAppointmentGuideTips(result: Boolean) {
        SPUtil.putBoolean("home_appointment_guide_tips" + AccountImpl.getCurrentAccount().getUserId(), result)
    }

    fun shouldShowGlobalAppointGuide(): Boolean {
        return SPUtil.getBoolean("global_home_appoint_guide" + AccountImpl.getCurrentAccount().getUserId(), true)
    }

}
