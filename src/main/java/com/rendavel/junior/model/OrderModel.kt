/*
 * Fires the children guide request as soon as the object is constructed, either on its own or
 * added to a supplied batch session, and passes the finished task to result.
 */
package com.rendavel.junior.model

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import org.json.JSONObject

class OrderModel(queryRoutineSession: QueryRoutineSession.Companion.Builder?, result:(HttpTask) -> Unit) {

    init {
        // Stays empty, and only the session path sends it.
        val params = JSONObject()
        if (queryRoutineSession == null) {
            HttpTaskBuilder("/ugc/curriculum/children/guide/v2").setTimeout(10).setListener { task ->
                result(task)
            }.execute()
        } else {
            queryRoutineSession.addQuery("/ugc/curriculum/children/guide/v2", params) {task ->
                result(task)
            }
        }
    }
}
