/*
 * Loads badge and certificate data for the current student, tying each request to lifeCycleOwner.
 * Earned badges and not-yet-earned badges go into two held LiveData fields exposed by getters.
 * Certificates instead come back in a new LiveData created on each call. Every response is handled
 * by a private method that reads the "ent" object and publishes the parsed items. Null or
 * unsuccessful results are treated differently from handler to handler.
 */
package com.obvalia.junior.badge.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.obvalia.account.AccountImpl
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.junior.badge.model.AwardJuniorBadgeList
import com.obvalia.junior.badge.model.Certificate
import com.obvalia.junior.badge.model.CertificateList
import com.obvalia.junior.badge.model.DataRepository
import com.obvalia.junior.badge.model.JuniorBadge
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx

/**
 * 勋章viewModel
 */
class JuniorBadgeViewModel : RendaVelViewModel() {

    private val dataRepository = DataRepository
    /**
     * Filled by handleUndoListResult. The "ent" object is parsed as a CertificateList, and its
     * items are stored here.
     */
    private val juniorBadges = MutableLiveData<List<JuniorBadge>>()
    /**
     * Filled by handleGotListResult. It is set to null only when the task has no result at all.
     */
    private val awardBadges = MutableLiveData<List<AwardJuniorBadge>>()

    fun getAwardBadges(): MutableLiveData<List<AwardJuniorBadge>> {
        return awardBadges
    }

    /**
     * Each call creates and returns its own LiveData, so callers must observe the returned
     * instance. Calling twice gives two independent results.
     */
    fun fetchOldCertificates(): MutableLiveData<ArrayList<Certificate>> {

        val result = MutableLiveData<ArrayList<Certificate>>()
        DataRepository.getData(
            lifeCycleOwner,
            "/kidapi/kidachievement/achievement/old/get",
            Param().build(),
            { task ->
                handleCertificateResult(result, task)
            }
        )

        return result
    }

    private fun handleCertificateResult(
        awardCertificateList: MutableLiveData<ArrayList<Certificate>>,
        task: HttpTask
    ) {
        // On success, entries that are not JSON objects are dropped and a missing items array
        // gives an empty list. Failure also gives an empty list.
        if (task.result.success) {
            val items = task.result.data?.optJSONObject("ent")?.optJSONArray("items")
            val certificateList = arrayListOf<Certificate>()

            items?.let {
                for (i in 0 until it.length()) {
                    val certificateJson = it.optJSONObject(i)
                    certificateJson?.let { json ->
                        certificateList.add(Certificate.fromJson(json))
                    }
                }
            }

            awardCertificateList.setValue(certificateList)
        } else {
            awardCertificateList.setValue(arrayListOf())
        }
    }

    fun getJuniorBadges(): MutableLiveData<List<JuniorBadge>> {
        return juniorBadges
    }

    /**
     * Sends only "stuid" with no limit. The response lands in awardBadges.
     */
    fun fetchGotBadges() {
        try {
            val param = Param()
            param.put("stuid", AccountImpl.getCurrentAccount().userId)

            DataRepository.getData(
                lifeCycleOwner,
                "/kidapi/kidachievement/achievement/got/list",
                param.build(),
                { task ->
                    handleGotListResult(this@JuniorBadgeViewModel, task)
                }
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the not-yet-earned list for the same "stuid". The response lands in juniorBadges.
     */
    fun fetchUndoBadges() {
        try {
            val param = Param()
            param.put("stuid", AccountImpl.getCurrentAccount().userId)

            DataRepository.getData(
                lifeCycleOwner,
                "/kidapi/kidachievement/achievement/undo/list",
                param.build(),
                { task ->
                    handleUndoListResult(this@JuniorBadgeViewModel, task)
                }
            )
        } catch (e: Exception) {
        }
    }

    private fun handleUndoListResult(
        viewModel: JuniorBadgeViewModel,
        task: HttpTask
    ) {
        // A null result or an unsuccessful response publishes nothing, so juniorBadges keeps its
        // previous value.
        if (task.result == null) {
            return
        }
        if (task.result.success) {
            // The "ent" object is logged before parsing.
            val ent = task.result.data.optJSONObject("ent")
            LogEx.log("ent:" + ent)
            // The raw "ent" JSON is handed to Gson whole. Its "items" become the badge list.
            val certificateList =
                Gson().fromJson(ent.toString(), CertificateList::class.java)
            viewModel.juniorBadges.setValue(certificateList.items)
        }
    }

    private fun handleGotListResult(
        viewModel: JuniorBadgeViewModel,
        task: HttpTask
    ) {
        // A null result clears awardBadges to null. An unsuccessful result, by contrast, leaves
        // the previous value in place.
        if (task.result == null) {
            viewModel.awardBadges.setValue(null)
            return
        }
        if (task.result.success) {
            val ent = task.result.data.optJSONObject("ent")
            LogEx.log("ent:" + ent)
            // Parses the whole "ent" object, then publishes only its items.
            val awardList =
                Gson().fromJson(ent.toString(), AwardJuniorBadgeList::class.java)
            viewModel.awardBadges.setValue(awardList.items)
        }
    }
}
