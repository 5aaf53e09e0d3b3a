/*
 * Loads deadline lists from the server and caches them per ssid in a process-wide singleton.
 * fetchDeadlines serves a cached list at once, or else sends an HTTP request tied to the context's
 * lifecycle. handleResult then parses the reply, caches it if non-empty and reports it to the
 * callback.
 */
package com.obvalia.course.buy.operation

import android.content.Context
import androidx.databinding.ObservableArrayList
import com.obvalia.course.buy.model.OrderDealine
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object OrderDeadlineOperation {

    /**
     * Keyed by ssid alone, so a later call with the same ssid but a different kid gets the earlier
     * list.
     */
    private val deadlineCache: MutableMap<String, ObservableArrayList<OrderDealine>> = LinkedHashMap()

    fun fetchDeadlines(context: Context, ssid: String, kid: Long, callback: (List<OrderDealine>?) -> Unit) {

        // On a hit the callback runs synchronously, before fetchDeadlines returns.
        if (deadlineCache.containsKey(ssid)) {
            callback.invoke(deadlineCache[ssid])
            return
        }

        HttpTaskBuilder("/ugc/curriculum/order/deadline").setLifecycleOwner(
            HttpTaskBuilder.getLifecycleOwner(
                context
            )
        ).addParam("ssid", ssid).addParam("kid", kid).setListener {
            handleResult(callback, ssid, it)
        }.execute()
    }

    // Non-empty results are cached per ssid; a failed request reports null
    private fun handleResult(callback: (List<OrderDealine>?) -> Unit, ssid: String, it: HttpTask) {
        if (it.result.success) {
            val list = OrderDealine.parse(it.result.data)

            // Empty lists are not stored, so the next fetch for this ssid hits the network again.
            if (!list.isEmpty()) {
                deadlineCache[ssid] = list
            }
            callback(list)
        } else {
            callback(null)
        }
    }

    /**
     * Returns the live map, so changes made by callers alter what fetchDeadlines serves.
     */
    fun getCache(): MutableMap<String, ObservableArrayList<OrderDealine>> {
        return deadlineCache
    }

    fun clearCache() {
        deadlineCache.clear()
    }
}
