/*
 * Holds one process-wide list of account-opening locations, reached through instance(). Entries
 * are appended in call order and duplicates are kept.
 */
package com.obvalia.wallet.salary.model

/**
 * 开户地列表的缓存，进程内共用一份
 */
class AccountCreateLocationManager private constructor() {

    val accountCreateLocations = ArrayList<AccountCreateLocation>()

    fun addAccountCreateLocation(location: AccountCreateLocation) {
        accountCreateLocations.add(location)
    }

    companion object {
        private val instance = AccountCreateLocationManager()

        @JvmStatic
        fun instance(): AccountCreateLocationManager = instance
    }
}
