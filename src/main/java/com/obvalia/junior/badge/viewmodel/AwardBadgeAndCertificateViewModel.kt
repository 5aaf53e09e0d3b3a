/*
 * Fetches two achievement lists for the current student and publishes them through two LiveData
 * fields that callers observe through the getters. A fetch call sends a request through
 * DataRepository.getData, and the response callback passes the HttpTask to a private handler. The
 * handler parses the "ent" object of the response and sets the matching LiveData. Badges are
 * parsed with Gson, and certificates are built one entry at a time with Certificate.fromJson.
 * Because the handlers use setValue, the callbacks must run on the main thread.
 */
package com.obvalia.junior.badge.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obvalia.account.AccountImpl
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.junior.badge.model.AwardJuniorBadgeList
import com.obvalia.junior.badge.model.Certificate
import com.obvalia.junior.badge.model.DataRepository
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class AwardBadgeAndCertificateViewModel : RendaVelViewModel() {

    /**
     * Written only by handleOldListResult. It is never null once a response arrives, because a
     * failure publishes an empty list.
     */
    private val certificates = MutableLiveData<ArrayList<Certificate>>()
    /**
     * Set to null when the request failed or the response carried no "ent" object, so observers
     * must handle null as well as a list.
     */
    private val awardBadges = MutableLiveData<List<AwardJuniorBadge>>()

    fun getAwardBadges(): MutableLiveData<List<AwardJuniorBadge>> {
        return awardBadges
    }

    /**
     * Sends the current account's userId as "stuid" and a "limit" of 6.
     */
    fun fetchGotBadges() {
        try {
            val param = Param()
            param.put("stuid", AccountImpl.getCurrentAccount().userId)
            param.put("limit", 6)

            DataRepository.getData(
                null,
                "/kidapi/kidachievement/achievement/got/list",
                param.build(),
                { task ->
                    handleGotListResult(this@AwardBadgeAndCertificateViewModel, task)
                }
            )
        } catch (e: Exception) {
        }
    }

    private fun handleGotListResult(
        viewModel: AwardBadgeAndCertificateViewModel,
        task: HttpTask
    ) {
        // The safe-call chain sends a null result, null data or a missing "ent" to the else
        // branch. The success flag is read only after result is known to be non-null, so a
        // successful response without "ent" also publishes null.
        if (task.result?.data?.optJSONObject("ent") != null && task.result.success) {
            val awardList = Gson().fromJson(
                task.result.data.optJSONObject("ent").toString(),
                AwardJuniorBadgeList::class.java
            )
            viewModel.awardBadges.setValue(awardList.items)
        } else {
            viewModel.awardBadges.setValue(null)
        }
    }

    fun getCertificates(): MutableLiveData<ArrayList<Certificate>> {
        return certificates
    }

    fun fetchOldCertificates() {
        try {
            DataRepository.getData(
                null,
                "/kidapi/kidachievement/achievement/old/get",
                Param().build(),
                { task ->
                    handleOldListResult(this@AwardBadgeAndCertificateViewModel, task)
                }
            )
        } catch (e: Exception) {
        }
    }

    private fun handleOldListResult(
        viewModel: AwardBadgeAndCertificateViewModel,
        task: HttpTask
    ) {
        // A failed request and a successful one with no items both publish an empty list, so
        // observers cannot tell the two apart.
        if (task.result.success) {
            val items = task.result.data?.optJSONObject("ent")?.optJSONArray("items")
            val certificateList = arrayListOf<Certificate>()

            items?.let {
                // Non-object entries are skipped. For example, an items array of three elements
                // with one string yields two certificates.
                for (i in 0 until it.length()) {
                    val certificateJson = it.optJSONObject(i)
                    certificateJson?.let { json ->
                        certificateList.add(Certificate.fromJson(json))
                    }
                }
            }

            viewModel.certificates.setValue(certificateList)
        } else {
            viewModel.certificates.setValue(arrayListOf())
        }
    }
}
