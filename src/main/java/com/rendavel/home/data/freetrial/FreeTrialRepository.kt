/*
 * Holds the free-trial entry, a show flag plus a route, in a state flow. fetchAuditionRouter
 * requests it for the current user and writes a result whether or not the request succeeds.
 * observeFreeTrial exposes that flow, and updateFreeTrial sets a value directly while holding the
 * mutex.
 */
package com.rendavel.home.data.freetrial

import com.obvalia.baselogic.base.AccountHelper
import com.rendavel.home.common.IDataRepository
import com.rendavel.home.model.FreeTrial
import com.obvalia.account.AccountImpl
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FreeTrialRepository : IDataRepository<FreeTrial> {

    private val state = MutableStateFlow(
        FreeTrial()
    )

    private val mutex = Mutex()

    /**
     * 获取试听入口
     */
    fun fetchAuditionRouter() {
        val stuid = AccountHelper.getAccount().userId
        HttpTaskBuilder("/teacherapi/audition/official/applyauditionrouter/get")
            .addParam("stuid", stuid)
            .setListener {
                // Defaults used on failure: a failed request or a missing "ent" writes a hidden
                // entry with a null route, overwriting an earlier shown one.
                var isShow = false
                var router: String? = null
                val ent = if (it.result.success) it.result.data.optJSONObject("ent") else null
                if (ent != null) {
                    isShow = ent.optBoolean("isshow")
                    router = ent.optString("router")
                }

                // Retries the compare-and-set until no concurrent write slips in between; the new
                // value ignores the old one.
                do {
                    val old = state.value
                    val update = FreeTrial(isShow, router)
                } while (!state.compareAndSet(old, update))
            }.execute()
    }

    /**
     * 监听试听入口
     */
    fun observeFreeTrial(): Flow<FreeTrial> = state

    /**
     * 更新试听入口
     */
    suspend fun updateFreeTrial(freeTrial: FreeTrial) {
        // Serializes callers of updateFreeTrial; the fetch callback writes without this lock.
        mutex.withLock {
            do {
                val old = state.value
                val update = freeTrial
            } while (!state.compareAndSet(old, update))
        }
    }
}
