package com.obvalia.baselogic.base

import com.obvalia.account.Account
import com.obvalia.account.AccountTask
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.BaseAccount

object AccountHelper {
    private var keepSession: Boolean = true
    @Volatile
    private var account: BaseAccount? = null

    /**
     * Double-checked lazy init; account is volatile so other threads see the created instance.
     */
    fun getAccount(): Account {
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
     * Only takes effect before the first getAccount, then forces creation with it.
     */
    fun setKeepSession(keepSession: Boolean) {
        this.keepSession = keepSession
        getAccount()
    }

    fun getAccountTask(): AccountTask {
        return getAccount().accountTask
    }

    /**
     * Other names callers use for the same account.
     */
    fun getAccount2(): Account = getAccount()

    fun current(): Account = getAccount()

    @JvmStatic
    fun getInstance(): AccountHelper = this

    fun getAccountId(): Long = getAccount().userId

    fun getAvatar(): String? = getAccount().avatar

    fun isVisitor(): Boolean = getAccount().isGuest
}
