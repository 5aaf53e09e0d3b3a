package com.obvalia.baselogic.utils

import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import java.util.Locale

object FreeTrialUrlProvider {

    /**
     * The free trial lesson page for the current user; source tells the page where it was opened
     * from.
     */
    fun getUrl(source: Int): String {
        return String.format(
            Locale.getDefault(), RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
            AccountHelper.getAccount().userId, source
        )
    }
}
