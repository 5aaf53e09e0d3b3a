/*
 * Click handler that opens the account info route when the account is not a guest and holds a
 * token, and launches the login screen otherwise.
 */
package com.rendavel.my

import android.text.TextUtils
import com.obvalia.baselogic.base.BaseAppHelper
import com.obvalia.talk.baseservice.route.RouterConstants

internal class AccountInfoClick(private val fragment: TrainingMyFragment) : () -> Unit {
    override fun invoke() {
        // A null or empty token counts as logged out, even for a non-guest account.
        val isLogin = !fragment.mAccount.isGuest() && !TextUtils.isEmpty(fragment.mAccount.getToken())
        if (isLogin) {
            RouterConstants.navigate(fragment.activity, "/junior_setting/junior/account/info")
        } else {
            BaseAppHelper.launchLogin(fragment.getActivity(), false)
        }
    }
}
