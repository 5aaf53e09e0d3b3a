/*
 * Loads field rules and previously filled values for the Airwallex salary-account form into two
 * LiveData lists, and saves filled fields back. Each public method builds an HttpTaskBuilder
 * request tied to lifeCycleOwner. Its listener hands the HttpTask to a private handler, which
 * either parses the "ent" array or calls the caller's success or failed lambda. On failure, the
 * two load paths show the server error as a long toast instead of updating LiveData.
 */
package com.obvalia.wallet.salary.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.wallet.salary.model.AccountCreateLocation
import com.obvalia.wallet.salary.model.AirewallexData
import com.obvalia.wallet.salary.model.AirewallexRule
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SalaryAccountAirwallexViewModel : RendaVelViewModel() {

    val rulesLiveData = MutableLiveData<ArrayList<AirewallexRule>>()
    val dataLiveData = MutableLiveData<ArrayList<AirewallexData>>()

    companion object

    private fun onRulesLoaded(model: SalaryAccountAirwallexViewModel, task: HttpTask) {
        if (task.result.success) {
            val data = ArrayList<AirewallexRule>()
            // A missing "ent" key gives a count of 0, so nothing is posted and rulesLiveData keeps
            // its previous value.
            val ents = task.result.data.optJSONArray("ent")
            val count = task.result.data.optJSONArray("ent")?.length() ?: 0
            if (count > 0) {
                for (x in 0 until count) {
                    // Entries that are not JSON objects are skipped, and optString yields an empty
                    // string for any missing key.
                    val entJson = ents?.optJSONObject(x) ?: continue
                    data.add(AirewallexRule(
                        entJson.optString("id"),
                        entJson.optString("name"),
                        entJson.optString("hint"),
                        entJson.optString("errormsg"),
                        entJson.optString("regex"),
                        entJson.optString("inputtype")
                    ))
                }
                // The list is sorted by AirewallexRule's natural ordering. postValue may be called
                // off the main thread and delivers to observers on the main thread.
                data.sort()
                model.rulesLiveData.postValue(data)
            }
        } else {
            // 错误处理
            RendavelToastUtils.showLongToast(task.result.errorMessage())
        }
    }

    private fun onDataLoaded(model: SalaryAccountAirwallexViewModel, task: HttpTask) {
        if (task.result.success) {
            val ents = task.result.data.optJSONArray("ent")
            val data = ArrayList<AirewallexData>()
            val count = ents?.length() ?: 0
            // Unlike onRulesLoaded, an empty or missing "ent" still posts an empty list, so
            // observers see the cleared state.
            if (count > 0) {
                for (x in 0 until count) {
                    val entJson = ents?.optJSONObject(x) ?: continue
                    data.add(AirewallexData(
                        entJson.optString("id"),
                        entJson.optString("name"),
                        entJson.optString("value")
                    ))
                }
            }
            data.sort()
            model.dataLiveData.postValue(data)
        } else {
            RendavelToastUtils.showLongToast(task.result.errorMessage())
        }
    }

    /**
     * Routes the task outcome to the caller's lambdas and passes the server error message on
     * failure. onSaveResult does the same for saves.
     */
    private fun onProtocolResult(success: (() -> Unit), failed: ((errMsg: String) -> Unit), task: HttpTask) {
        if (task.result.success) {
            success()
        } else {
            failed(task.result.errorMessage())
        }
    }

    private fun onSaveResult(success: (() -> Unit), failed: ((errMsg: String) -> Unit), task: HttpTask) {
        if (task.result.success) {
            success()
        } else {
            failed(task.result.errorMessage())
        }
    }

    fun loadData() {
        // Values are fetched for the current account's user id, and onDataLoaded parses the reply.
        HttpTaskBuilder("/finance/basepay/airwallexfillinfo/get")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task -> onDataLoaded(this@SalaryAccountAirwallexViewModel, task) }
            .execute()
    }

    fun requestProtocol(success: (() -> Unit), failed: ((errMsg: String) -> Unit)) {
        HttpTaskBuilder("/trade/payoneer/contractor/protocol")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task -> onProtocolResult(success, failed, task) }
            .execute()
    }

    fun loadRules(areaOfBank: String, currency: String) {
        // Rules are requested per bank-area and currency pair, and onRulesLoaded parses the reply.
        HttpTaskBuilder("/finance/basepay/airwallexfillrule/get")
            .addParam("areaofbank", areaOfBank)
            .addParam("currency", currency)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task -> onRulesLoaded(this@SalaryAccountAirwallexViewModel, task) }
            .execute()
    }

    /**
     * The passed array is changed in place. With a location, bankcountry and currency entries with
     * an empty regex are appended in the same id/value/regex shape that
     * AirwallexDataInputView.getInputData produces. For example, two input entries become four,
     * and calling again with the same array appends two more.
     */
    fun saveData(location: AccountCreateLocation?, airewallexDatas: JSONArray, success: (() -> Unit), failed: ((errMsg: String) -> Unit)) {
        if (location != null) {
            val areaOfBankJSON = JSONObject()
            areaOfBankJSON.put("id", "bankcountry")
            areaOfBankJSON.put("value", location.areaOfBank)
            areaOfBankJSON.put("regex", "")
            airewallexDatas.put(areaOfBankJSON)

            val currencyJSON = JSONObject()
            currencyJSON.put("id", "currency")
            currencyJSON.put("value", location.currency)
            currencyJSON.put("regex", "")
            airewallexDatas.put(currencyJSON)
        }

        val params = JSONObject()
        // If a put throws, the stack trace is printed and the request still goes out with whatever
        // params were already set.
        try {
            params.put("uid", AccountImpl.getCurrentAccount().getUserId())
            params.put("airwallexfillinfos", airewallexDatas)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpTaskBuilder("/finance/basepay/airwallexfillinfo/save")
            .setParams(params)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task -> onSaveResult(success, failed, task) }
            .execute()
    }
}
