/*
 * Returns true while the stored consent value for the current app type, read from the junior or
 * teacher key, is below 1. The value defaults to 0, so consent is needed until something stores 1
 * or more.
 */
package com.obvalia.baselogic.utils;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.utils.SPUtil;

public class PrivacyHelper {
    public static boolean needsPrivacyConsent() {
        if (BaseApp.isJuniorApp()) {
            return 1 > SPUtil.getInt("junior_code_privacy_policy", 0);
        }
        return 1 > SPUtil.getInt("teacher_code_privacy_policy", 0);
    }
}
