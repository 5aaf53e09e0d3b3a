/*
 * Sends the id to the roadmap enter-check endpoint and turns the HTTP result into a (canEnter,
 * errMsg) callback. checkCanEnter starts the request, and onEnterCheckResult, run by the task
 * listener, reads the reply.
 */
package com.obvalia.learning.chart.operation

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object LearningChartOperation {
    fun checkCanEnter(kid: Long, result: (canEnter: Boolean, errMsg: String?) -> Unit){
        val url = "/kidapi/kidlearnroadmap/enter/check"
        HttpTaskBuilder(url)
            .addParam("kid", kid)
            .setListener { task ->
                onEnterCheckResult(result, task)
            }
            .execute()
    }

    private fun onEnterCheckResult(result: (canEnter: Boolean, errMsg: String?) -> Unit, task: HttpTask) {
        task.result.also { res ->
            if (res.success) {
                // Null data, a missing ent object or a missing canenter key all give false.
                val canEnter = res.data?.optJSONObject("ent")?.optBoolean("canenter") ?: false
                result.invoke(canEnter, null)
            } else {
                result.invoke(false, res.errorMessage())
            }
        }
    }
}
