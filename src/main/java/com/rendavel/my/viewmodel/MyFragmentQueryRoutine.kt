/*
 * Adds the contract-route request to a QueryRoutineSession builder and passes the "route" string
 * from the response's "ent" object to the caller's callback.
 */
package com.rendavel.my.viewmodel

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.QueryRoutineSession

fun QueryRoutineSession.Companion.Builder.setContractRouteQuery(result:(String?)->Unit)  {
    val url = "/ugc/curriculum/contract/list/router/get"
    addQuery(url, null) { it ->
        onContractRouteResult(result, it)
    }
}

private fun onContractRouteResult(result: (String?) -> Unit, it: HttpTask) {
    val httpResult = it.result
    if (httpResult.success) {
        val data = httpResult.data.optJSONObject("ent")
        val route = data?.optString("route")
        // The callback runs only on success, and receives null when "ent" is missing; on failure
        // it is never invoked.
        result(route)
    }
}
