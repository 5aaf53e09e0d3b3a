/*
 * Holds the form state for binding a bank withdrawal account and sends it to the server. Bank,
 * city, branch, certificate type and nationality are kept in LiveData or private fields as the
 * screen sets them, and submitBankAccount later reads them into one request. Two agreement flags,
 * east money and online pay, mirror booleans stored through SPUtil. Changing the bank, city,
 * country or certificate type clears the stored flags and reloads them, so the user must accept
 * again. Sign-info saving and sign-status queries use stype 1 for east money and 2 for online pay.
 */
package com.obvalia.wallet.salary.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.country.model.CountryDataManager
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.SPUtil
import com.obvalia.wallet.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SalaryAccountBankViewModel : RendaVelViewModel() {
    val bankName = MutableLiveData<String?>()
    val bankCity = MutableLiveData<String?>()

    /**
     * Certificate type code, 0 until setCertType runs; it is sent as certtype and turned into a
     * label by getIdCardLabel.
     */
    private var certType = 0
    val certTypeName = MutableLiveData<String>()

    /**
     * Country code sent as nationality in submitBankAccount; only setCountryCode writes it.
     */
    private var nationality: String? = ""
    val countryName = MutableLiveData<String>()

    val eastMoneyAgreement = MutableLiveData<Boolean>()
    val onlinePayAgreement = MutableLiveData<Boolean>()
    val agreementChecked = MutableLiveData<Boolean>()
    val bankBranch = MutableLiveData<String>()

    val foreignIdFlag = MutableLiveData<Boolean>()

    /**
     * When this is not true, refreshAgreementStatus leaves the east money flag untouched and
     * setAgreementChecked does not require that agreement.
     */
    val needsEastMoney = MutableLiveData<Boolean>()

    fun setAgreementChecked(checked: Boolean) {
        agreementChecked.value = checked
        if(!checked) {
            // Unchecking clears and reloads the stored agreements when a required one is not
            // accepted. For example, needsEastMoney true with eastMoneyAgreement false, or
            // onlinePayAgreement false, triggers the reset; checking the box only stores the
            // value.
            if((needsEastMoney.value == true && eastMoneyAgreement.value != true)
                || (onlinePayAgreement.value != true)) {
                refreshAgreementStatus()
            } else {
                if(needsEastMoney.value != true && onlinePayAgreement.value != true) {
                    refreshAgreementStatus()
                }
            }
        }
    }

    fun setBankName(bankName: String?) {
        this.bankName.value = bankName
        refreshAgreementStatus()
    }

    fun setBankCity(bankCity: String?) {
        this.bankCity.value = bankCity
        refreshAgreementStatus()
    }

    fun setCountryCode(countryCode: String?) {
        // Agreements are cleared before the new code is stored; an empty or unknown code shows an
        // empty country name.
        refreshAgreementStatus()
        nationality = countryCode
        countryName.value = getCountryName(countryCode)
    }

    /**
     * Sends stype 1 only while the east money agreement is accepted; otherwise nothing is sent.
     */
    fun submitEastMoneySign(accountName: String, identityNum: String) {
        if (eastMoneyAgreement.value == true) {
            submitSignInfo(accountName, identityNum, 1)
        }
    }

    var idCardNumber = ""

    fun setCertType(certType: Int) {
        refreshAgreementStatus()
        this.certType = certType
        certTypeName.value = getIdCardLabel(certType)
        // Code 2 is the foreign ID type: 2 sets the flag true, and 3 (the Hong Kong label) sets it
        // false.
        foreignIdFlag.value = certType == 2
    }

    fun submitOnlinePaySign(accountName: String, identityNum: String) {
        if (onlinePayAgreement.value == true) {
            submitSignInfo(accountName, identityNum, 2)
        }
    }

    private fun onSignStatusQueried(task: HttpTask) {

    }

    private fun onSignInfoQueried(task: HttpTask) {

    }

    private fun onSignInfoSaved(task: HttpTask) {

    }

    /**
     * Saves a sign record for the current user with status fixed at 1; stype selects the
     * agreement, 1 for east money and 2 for online pay.
     */
    private fun submitSignInfo(realName: String, idCard: String, stype: Int) {
        val params = JSONObject()
        try {
            params.put("uid", AccountImpl.getCurrentAccount().getUserId())
            params.put("realName", realName)
            params.put("idCard", idCard)
            params.put("stype", stype)
            params.put("status", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpTaskBuilder("/finance/basepay/signinfo/save")
            .setParams(params)
            .setListener { task: HttpTask -> onSignInfoSaved(task) }
            .execute()
    }

    fun queryEastMoneySignStatus() {
        querySignStatus(1)
    }

    fun queryOnlinePaySignStatus() {
        querySignStatus(2)
    }

    private fun querySignStatus(stype: Int) {
        HttpTaskBuilder("/finance/basepay/signstatus/query")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .addParam("stype", stype)
            .setListener { task: HttpTask -> onSignStatusQueried(task) }
            .execute()
    }

    private var accountName = ""
    fun setAccountName(accountName: String) {
        this.accountName = accountName
    }

    fun submitBankAccount(passportJSONArray: JSONArray?,
                          accountName: String,
                          account: String,
                          subBankName: String,
                          identityNum: String,
                          success: () -> Unit,
                          failed: (msg: String) -> Unit) {
        val params = JSONObject()
        try {
            params.put("ptype", "bank")
            params.put("account", account)
            params.put("name", accountName)
            // bankCity holds "province_city"
            val cities = bankCity.value!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            params.put("bankname", bankName.value)
            params.put("province", cities[0])
            params.put("city", cities[1])
            params.put("subbranch", subBankName)
            params.put("certtype", certType)
            params.put("certid", identityNum)
            // A null nationality or passport array removes that key rather than sending null, per
            // JSONObject.put.
            params.put("nationality", nationality)
            params.put("passport", passportJSONArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpTaskBuilder("/trade/withdraw/account/set")
            .setParams(params)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask ->
                val result = task.result
                // Exactly one callback runs, and on failure it receives the server's error
                // message.
                if (result.success) {
                    success.invoke()
                } else {
                    failed.invoke(result.errorMessage())
                }
            }.execute()
    }

    /**
     * Writes false for each agreement key and reads it back into the LiveData, so observers see
     * the agreements as not accepted. The east money key is touched only when needsEastMoney is
     * true.
     */
    fun refreshAgreementStatus() {
        if (needsEastMoney.value == true) {
            SPUtil.putBoolean("east_money_agreement", false)
            loadEastMoneyAgreement()
        }
        SPUtil.putBoolean("online_pay_agreement", false)
        loadOnlinePayAgreement()
    }

    fun loadEastMoneyAgreement() {
        eastMoneyAgreement.value = SPUtil.getBoolean("east_money_agreement", false)
    }

    fun loadOnlinePayAgreement() {
        onlinePayAgreement.value = SPUtil.getBoolean("online_pay_agreement", false)
    }

    fun querySignInfo() {
        HttpTaskBuilder("/finance/basepay/signinfo/query")
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .addParam("stype", 1)
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { task: HttpTask -> onSignInfoQueried(task) }
            .execute()
    }

    // 返回对应的身份证类型
    fun getIdCardLabel(certType: Int): String {
        val resource = BaseApp.getInstance().resources
        // Codes outside 1 to 5, including the initial 0, give an empty label.
        return when (certType) {
            1 -> resource.getString(R.string.id_card)
            2 -> resource.getString(R.string.id_card_foreign)
            3 -> resource.getString(R.string.id_card_hongkong)
            4 -> resource.getString(R.string.id_card_taiwan)
            5 -> resource.getString(R.string.id_card_aomen)
            else -> ""
        }
    }

    // 返回国家名称
    fun getCountryName(countryCode: String?): String {
        // Null or empty codes, and codes CountryDataManager does not know, return an empty string.
        if (!TextUtils.isEmpty(countryCode)) {
            val country = CountryDataManager.getInstance().getCountry(countryCode)
            if (country != null) {
                return country.country()
            }
        }
        return ""
    }

    companion object
}
