/*
 * Registers a TradeService implementation with ARouter that posts a course purchase update to the
 * server. createTradeOrder packs the ids into a JSON body and sends it through HttpTaskBuilder,
 * and the task listener runs the caller's success callback through invokeSuccess once the task
 * completes.
 */
package com.obvalia.course.component

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.service.TradeService
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/course/service/update/purchase/info")
class TradeServiceImpl : TradeService {
    override fun init(context: Context?) {
    }

    override fun createTradeOrder(
        kid: Long, sid: Long, stype: Int, ctype: Int,
        clid: Long, tuid: Long, success: () -> Unit
    ) {
        val jsonData = JSONObject()
        try {
            jsonData.put("kid", kid)
            jsonData.put("sid", sid)
            jsonData.put("stype", stype)
            jsonData.put("ctype", ctype)
            // clid and tuid are optional fields, added only when greater than zero, so passing 0
            // leaves them out of the request.
            if (clid > 0) {
                jsonData.put("clid", clid)
            }

            if (tuid > 0) {
                jsonData.put("tuid", tuid)
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        HttpTaskBuilder("/ugc/curriculum/buy/update")
            .setParams(jsonData)
            .setListener {
                invokeSuccess(success, it)
            }
            .execute()
    }

    companion object {
        private fun invokeSuccess(
            success: () -> Unit, task: HttpTask
        ) {
             // The task is not inspected, so the callback runs whenever the listener fires.
             success.invoke()
        }
    }
}
