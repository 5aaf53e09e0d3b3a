/*
 * Lets a host push a balance and an account into a header and embed its root view.
 */
package com.obvalia.wallet.wallet.interfaces

import android.view.View
import com.obvalia.wallet.wallet.model.SalaryAccount

interface IWalletHeader {

    fun setBalance(balance: Double)

    fun getRootView(): View?

    fun setSalaryAccount(salaryAccount: SalaryAccount?)
}
