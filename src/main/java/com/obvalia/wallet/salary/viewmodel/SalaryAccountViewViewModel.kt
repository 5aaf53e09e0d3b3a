/*
 * Loads the user's current withdrawal account and wallet balance for display. loadWithdrawAccount
 * reads the account and the location it was created for from one response, and falls back to a
 * fixed location when the server sends none. loadBalance fetches the balance through
 * AccountOperation and scales it before publishing.
 */
package com.obvalia.wallet.salary.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.R
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.wallet.model.SalaryAccount
import com.obvalia.wallet.wallet.operation.AccountOperation
import org.json.JSONObject

class SalaryAccountViewViewModel : RendaVelViewModel() {

    val accountCreateLocation = MutableLiveData<AccountCreateLocation>()

    val salaryAccount = MutableLiveData<SalaryAccount>()

    val balance = MutableLiveData<Double>()

    /**
     * context is used only to read the localized "others" account type name needed for the
     * fallback.
     */
    fun loadWithdrawAccount(context: Context) {
        HttpTaskBuilder("/trade/withdraw/account/get")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                val result = task.result
                if (result.success) {
                    val data: JSONObject? = result.data
                    val entObj = data?.optJSONObject("ent")
                    val extObj = entObj?.optJSONObject("extra")
                    val salaryAccount = SalaryAccount().parse(entObj?.optJSONObject("withdraw_account"))
                    // salaryAccount is published only when parsing returns a non-null result.
                    salaryAccount?.let {
                        this.salaryAccount.value = salaryAccount
                    }
                    // When extra is present, its fields set the location. Otherwise an account
                    // whose type equals the localized others name gets the Others template 3, and
                    // any other account, including a missing one, gets the Chinese Mainland RMB
                    // template 2.
                    extObj?.let {
                        this.accountCreateLocation.value = AccountCreateLocation(extObj.optString("areaOfBank"),
                            extObj.optString("currency"),
                            extObj.optInt("currencyTemplate"),
                            extObj.optString("country"))
                    } ?: run {
                        if(context.getString(R.string.account_type_others) == salaryAccount?.accountType) {
                            this.accountCreateLocation.value = AccountCreateLocation(
                                "Others",
                                "Others",
                                3,
                                "Others")
                        } else {
                            this.accountCreateLocation.value = AccountCreateLocation(
                                "China",
                                "RMB",
                                2,
                                "Chinese Mainland")
                            }
                    }
                } else {
                    // On failure the error is shown as a toast, and both LiveData keep their old
                    // values.
                    RendavelToastUtils.showLongToast(result.errorMessage())
                }
            }.execute()
    }

    fun loadBalance() {
        AccountOperation.getBalance(lifeCycleOwner, object : AccountOperation.OnGetBalance {
            override fun onGetBalanceSuccess(amount: Double, salaryAccount: SalaryAccount?) {
                // Divides by 100, so 12345 becomes 123.45. postValue lets this callback run on any
                // thread, and a failed fetch leaves balance unchanged.
                balance.postValue(amount / 100)
            }

            override fun onGetBalanceFailed(msg: String) {}
        })
    }
}
