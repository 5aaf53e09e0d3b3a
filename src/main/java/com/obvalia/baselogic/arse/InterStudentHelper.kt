/*
 * Decides whether the current account counts as an international or Japanese student, and only
 * when isAocApp is true. The first query registers for user changes and asks the server
 * asynchronously. Until a successful reply sets loaded, answers are guessed from the
 * "palfih-global" channel, plus the device language for Japanese. A user change clears loaded and
 * asks again, so answers use the guess until the new reply arrives.
 */
package com.obvalia.baselogic.arse

import android.text.TextUtils
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.BaseAccount
import com.obvalia.utils.LogEx
import java.util.Locale

/**
 * 是否是海外学员
 */
object InterStudentHelper : BaseAccount.OnUserChangedListener {

    /**
     * Set only by a successful reply; while it is false, the getters ignore the two flags below.
     */
    private var loaded = false
    private var useInternational = false
    private var listenerRegistered = false
    private var isJapanUser = false

    /**
     * Returns false without a request for user id 0 or a guest, and true once a request is sent. A
     * failed reply leaves loaded unchanged.
     */
    private fun requestStatus(): Boolean {
        val accountId = AccountImpl.getCurrentAccount().getUserId()
        if (accountId == 0L || AccountImpl.getCurrentAccount().isGuest) {
            return false
        }
        HttpTaskBuilder("/kidapi/kidstudentother/international/check")
            .setSilent(true).addParam("stuid", accountId)
            .setListener {
                if (it.result.success) {
                    // A missing ent or ext object, or a missing key, gives false.
                    useInternational = it.result.data.optJSONObject("ent")?.optBoolean("useinternational") ?: false
                    isJapanUser = it.result.data.optJSONObject("ext")?.optBoolean("isjapanuser") ?: false
                    loaded = true
                }
                LogEx.logDebug("stuid =$accountId  isInterStudent=$useInternational")
            }.execute()
        return true
    }

    private fun isVnOrThPhone(): Boolean {
        return TextUtils.equals(AccountImpl.getCurrentAccount().getArea(), "66") || TextUtils.equals(AccountImpl.getCurrentAccount().getArea(), "84")
    }

    /**
     * Clearing loaded first makes the getters use the fallback, not the previous user's flags,
     * until the reply arrives.
     */
    override fun onUserChanged() {
        loaded = false
        requestStatus()
    }

    fun isInterStudent(): Boolean {
        if (!AppInstanceHelper.getAppHelper().isAocApp()) {
            return false
        }
        // Area "66" or "84" returns true with no server request and no listener setup.
        if (isVnOrThPhone()) {
            LogEx.logDebug("VN or TH Phone :: isInterStudent = true")
            return true
        }
        // Runs once across both getters through the shared flag. Because the request is
        // asynchronous, this first call still returns the fallback below.
        if (!listenerRegistered) {
            requestStatus()
            AccountImpl.getCurrentAccount().addOnUserChangedListener(this)
            listenerRegistered = true
        }
        return if (loaded) useInternational else "palfih-global" == BaseApp.getInstance().getChannel()
    }

    /**
     * An account signed up by email has an email and no phone number.
     */
    fun isEmailAccount(): Boolean {
        val account = AccountImpl.getCurrentAccount()
        return !TextUtils.isEmpty(account.email) && TextUtils.isEmpty(account.phone)
    }

    fun isJapanese(): Boolean {
        if (!AppInstanceHelper.getAppHelper().isAocApp()) {
            return false
        }
        if (!listenerRegistered) {
            requestStatus()
            AccountImpl.getCurrentAccount().addOnUserChangedListener(this)
            listenerRegistered = true
        }
        // Unlike isInterStudent, there is no phone-area shortcut. The fallback needs the
        // "palfih-global" channel and a default language starting with "ja": "ja" gives true and
        // "en" gives false.
        return if (loaded) isJapanUser else {
            if ("palfih-global" == BaseApp.getInstance().getChannel()) {
                val language = Locale.getDefault().language
                return language.startsWith("ja")
            }else{
                return false
            }
        }
    }

}
