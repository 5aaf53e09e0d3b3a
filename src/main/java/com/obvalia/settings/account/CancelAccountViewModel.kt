/*
 * Runs three HTTP requests and publishes their outcomes through LiveData that screens observe.
 * checkLogoff fills reasons, canForceLogoff and remainingSeconds from the response's "ent" object.
 * logoff sends the logoff request and logs the account out locally on success. fetchOperatorInfo
 * fills rendavelId. Every request failure from checkLogoff and logoff goes to errorMessage. Values
 * are set with postValue, which may be called from any thread.
 */
package com.obvalia.settings.account

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import java.util.ArrayList

class CancelAccountViewModel : RendaVelViewModel() {
    private val reasons = MutableLiveData<ArrayList<String>>()
    private val errorMessage = MutableLiveData<String>()
    private val rendavelId = MutableLiveData<Long>()
    private val canForceLogoff = MutableLiveData<Boolean>()
    private val remainingSeconds = MutableLiveData<Long>()


    /**
     * logofftype is 1 when forced and 0 otherwise. Success posts no LiveData and only calls
     * logout, so observers see only failures.
     */
    fun logoff(force: Boolean) {
        HttpTaskBuilder(
            "/baseapi/base/account/logoff",
        ).setLifecycleOwner(lifeCycleOwner)
            .addParam("logofftype", if (force) 1 else 0)
            .setListener { httpTask ->
                if (httpTask.result.success) {
                    AccountHelper.getAccount().logout()
                } else {
                    errorMessage.postValue(httpTask.result.errorMessage())
                }
            }
            .execute()
    }

    fun checkLogoff() {
        HttpTaskBuilder(
            "/baseapi/base/account/logoff/check",
        ).setLifecycleOwner(lifeCycleOwner)
            .setListener { httpTask ->
                if (httpTask.result.success) {
                    val list = ArrayList<String>()
                    val ent = httpTask.result.data.optJSONObject("ent")
                    // A missing "ent" gives pass false, canForceLogoff false and remainingSeconds
                    // 0.
                    val pass = ent != null && ent.optBoolean("pass")
                    canForceLogoff.postValue(ent != null && ent.optBoolean("canforcelogoff"))
                    remainingSeconds.postValue(ent?.optLong("remainingseconds") ?: 0L)
                    // An empty reasons list is posted both when the check passes and when it fails
                    // without any non-empty reason strings.
                    if (pass) {
                        reasons.postValue(list)
                    } else {
                        ent?.optJSONArray("reasons")?.let { jsonArray ->
                            if (jsonArray.length() <= 0) {
                                // return@let leaves only the let block, so the empty list is still
                                // posted below.
                                return@let
                            }
                            for (i in 0 until jsonArray.length()) {
                                val str = jsonArray.optString(i)
                                // Blank entries are skipped, so ["a", "", "b"] becomes [a, b].
                                if (!TextUtils.isEmpty(str)) {
                                    list.add(str)
                                }
                            }
                        }
                        reasons.postValue(list)
                    }
                } else {
                    errorMessage.postValue(httpTask.result.errorMessage())
                }
            }
            .execute()
    }

    fun fetchOperatorInfo() {
        HttpTaskBuilder(
            "/teacherapi/teachermg/official/teacher/opreator/info/get"
        ).setLifecycleOwner(lifeCycleOwner)
            .setListener { httpTask ->
                if (httpTask.result.success) {
                    val ent = httpTask.result.data.optJSONObject("ent")
                    // A missing "ent" or "palfishid" gives 0, and a failed request also posts 0,
                    // so 0 means no id was obtained.
                    rendavelId.postValue(ent?.optLong("palfishid") ?: 0L)
                } else {
                    rendavelId.postValue(0L)
                }
            }
            .execute()
    }

    fun getReasons(): LiveData<ArrayList<String>> {
        return reasons
    }

    fun getRemainingSeconds(): LiveData<Long> {
        return remainingSeconds
    }

    fun getCanForceLogoff(): LiveData<Boolean> {
        return canForceLogoff
    }

    /**
     * Unlike the other getters, this returns the mutable type, so callers can also set the id.
     */
    fun getRendavelId(): MutableLiveData<Long> {
        return rendavelId
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    companion object
}
