/*
 * Returns AppInstanceHelper's current AppHelper, fetched again on every read.
 */
package com.obvalia.baselogic.arse

import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.helper.AppHelper

object PackageHelper {
    val helper: AppHelper
        get() = AppInstanceHelper.getAppHelper()
}
