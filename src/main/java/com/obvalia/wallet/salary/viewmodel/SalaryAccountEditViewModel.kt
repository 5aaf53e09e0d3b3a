/*
 * Drives the choice of where a withdrawal account is created, and sets the user's country.
 * loadLocations fills accountCreateLocationsLiveData from the AccountCreateLocationManager cache
 * and fetches from the server only when that cache is empty. The screen then picks one entry
 * through selectLocation. setCountry posts the chosen country code and refreshes the server
 * account profile before calling back, and hasBoundAccount reads that profile.
 */
package com.obvalia.wallet.salary.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.account.ServerAccountProfile
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.salary.model.AccountCreateLocationManager
import org.json.JSONArray
import org.json.JSONObject

class SalaryAccountEditViewModel : RendaVelViewModel() {
    /**
     * Private backing field; accountCreateLocationsLiveData exposes this same instance.
     */
    private val accountCreateLocations = MutableLiveData<ArrayList<AccountCreateLocation>>()
    val accountCreateLocationsLiveData: MutableLiveData<ArrayList<AccountCreateLocation>>
        get() {
            return accountCreateLocations
        }

    var editing = false
    /**
     * success runs only when the server accepts the change; a failure calls nothing and shows
     * nothing.
     */
    fun setCountry(countryCode: String, success: () -> Unit) {
        HttpTaskBuilder("/account/set/country")
            .addParam("country", countryCode)
            .addParam("countrypictures",null)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                if (task.result.success) {
                    //切换国家成功，同步用户信息
                    ServerAccountProfile.getInstance().refresh()
                    success()
                }
            }.execute()
    }

    /**
     * True when the server account profile reports a non-empty country.
     */
    fun hasBoundAccount(): Boolean {
        return !TextUtils.isEmpty(ServerAccountProfile.getInstance().getCountry())
    }

    fun loadLocations() {
        val accountCreateLocations =
            AccountCreateLocationManager.instance().accountCreateLocations
        // An empty cache triggers a fetch, while a filled cache is published at once without a
        // request.
        if (accountCreateLocations.isEmpty()) {
            HttpTaskBuilder("/finance/basepay/currencyconf/get")
                .setLifecycleOwner(lifeCycleOwner)
                .setListener { task: HttpTask ->
                    val result = task.result
                    if (result.success) {
                        val array: JSONArray? = result.data.optJSONArray("ent");
                        val len = array?.let { it.length() }?:0
                        // len is 0 when ent is missing, so the loop is skipped. Non-object entries
                        // are skipped, and missing fields become "" or 0 through optString and
                        // optInt.
                        for (i in 0 until len) {
                            val entObj: JSONObject?  = array?.let { src ->
                                src.optJSONObject(i)
                            }
                            entObj?.let {
                                AccountCreateLocationManager.instance().addAccountCreateLocation(AccountCreateLocation(
                                    entObj.optString("areaOfBank"),
                                    entObj.optString("currency"),
                                    entObj.optInt("currencyTemplate"),
                                    entObj.optString("country")))
                            }
                        }
                        val accountCreateLocations =
                            AccountCreateLocationManager.instance().accountCreateLocations
                        // Publishes only when the cache now holds entries, so an empty server list
                        // leaves the LiveData unchanged.
                        if (accountCreateLocations.isNotEmpty()) {
                            accountCreateLocationsLiveData.value = accountCreateLocations
                        }
                    } else {
                        RendavelToastUtils.showLongToast(result.errorMessage())
                    }
                }.execute()
        } else {
            accountCreateLocationsLiveData.value = accountCreateLocations
        }
    }

    val selectedLocation = MutableLiveData<AccountCreateLocation?>()

    fun selectLocation(accountCreateLocation: AccountCreateLocation) {
        // A location with the same areaOfBank as the current one keeps the old value and emits
        // nothing to observers. With no current selection, a location whose areaOfBank is non-null
        // is stored.
        if (accountCreateLocation.areaOfBank != selectedLocation.value?.areaOfBank) {
            selectedLocation.value = accountCreateLocation
        }
    }
}
