/*
 * Creates the shared Account lazily, once, and publishes it to AppInstanceHelper.
 */
package com.obvalia.baselogic.base

import com.obvalia.account.Account
import com.obvalia.account.AccountTask
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.BaseAccount

object AccountHelper {
    private var keepSession: Boolean = true
    @Volatile
    private var account: BaseAccount? = null

    fun getAccount(): Account {
        // Double-checked locking on the volatile field makes concurrent first calls create one
        // instance and set AppInstanceHelper.account with it.
        if (account == null) {
            synchronized(AccountHelper::class.java) {
                if (account == null) {
                    // 初始化 BaseAccount 及 AppInstanceHelper
                    account = Account.getInstance(keepSession)
                    AppInstanceHelper.account = account
                }
            }
        }
        return account as Account
    }

    /**
     * keepSession is read only at creation, so this changes the account only if it is called
     * before the first getAccount; later calls just return the existing one.
     */
    fun setKeepSession(keepSession: Boolean) {
        this.keepSession = keepSession
        getAccount()
    }

    fun getAccountTask(): AccountTask {
        return getAccount().accountTask
    }

    /**
     * Hands the account, created if needed, to onReady.
     */
    fun getAccount(onReady: (Account) -> Unit) {
        onReady(getAccount())
    }
}
