/*
 * Fetches the home order card and package-expiry reminders over HTTP and passes the parsed results
 * to caller callbacks. Each fetch builds a request with HttpTaskBuilder, binds it to the optional
 * lifecycle owner, and gives the finished task to a parser in the companion object. The order-card
 * parser always calls back, passing null when the status is not positive. The expiry parser calls
 * back only when the request succeeds and at least one named item is found.
 */
package com.rendavel.home.data

import com.obvalia.baselogic.base.AccountHelper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.rendavel.home.data.model.HomeOrderCardModel
import com.rendavel.junior.dialog.PackageExpirationDlg.PackageExpireInfo
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

class HomeOrderDataStoreImpl : HomeOrderDataStore {

    override fun fetchOrderCard(
        owner: LifecycleOwner?,
        result: (HomeOrderCardModel?) -> Unit
    ) {
        // Only this request sets a priority; the expiry request keeps the builder's default.
        HttpTaskBuilder("/ugc/curriculum/children/guide/v2")
            .setPriority(10)
            .setLifecycleOwner(owner)
            .setListener { task ->
                parseHomeOrderCard(result, task)
            }
            .execute()
    }

    override fun fetchPackageExpireInfos(
        owner: LifecycleOwner?,
        result: (ArrayList<PackageExpireInfo>) -> Unit
    ) {
        HttpTaskBuilder("/ugc/curriculum/order/effectduration/remind")
            .setLifecycleOwner(owner)
            .addParam("uid", AccountHelper.getAccount().userId)
            .setListener { task ->
                parseExpireRemindList(result, task)
            }
            .execute()
    }

    companion object {
        private fun parseExpireRemindList(
            result: (ArrayList<PackageExpireInfo>) -> Unit,
            task: HttpTask
        ) {
            // If the request fails, the callback is never invoked, so the caller receives nothing.
            if (task.result.success) {
                val items = task.result.data.optJSONObject("ent")?.optJSONArray("items")
                val expireInfoList = ArrayList<PackageExpireInfo>()
                items?.let {
                    for (i in 0 until items.length()) {
                        val packageName = items.getJSONObject(i).optString("course_name")
                        val endTime = items.getJSONObject(i).optLong("end_time")
                        // Items with an empty course_name are dropped, and a missing end_time
                        // becomes 0 through optLong.
                        if (!TextUtils.isEmpty(packageName)) {
                            expireInfoList.add(PackageExpireInfo(packageName, endTime))
                        }
                    }
                }
                // The callback also fires only when at least one item survived the filter; an
                // empty list is never delivered.
                if (expireInfoList.isNotEmpty()) {
                    result.invoke(expireInfoList)
                }
            }
        }

        private fun parseHomeOrderCard(
            result: (HomeOrderCardModel?) -> Unit,
            task: HttpTask
        ) {
            // Unlike the expiry parser, this does not check success; a missing data or ent object
            // gives the zero defaults and so a null result.
            val jso = task.result.data?.optJSONObject("ent")
            val status = jso?.optInt("curriordercn") ?: 0
            val deadLine = jso?.optLong("curriorderexpire", 0L) ?: 0L
            val route = jso?.optString("route") ?: ""
            val countdownStatus = jso?.optInt("countdownstatus") ?: 0
            // For example, curriordercn 2 yields a model with the parsed expiry, countdown status
            // and route; 0 or a missing value yields null.
            if (status > 0) {
                result.invoke(HomeOrderCardModel(deadLine, countdownStatus, route))
            } else {
                result.invoke(null)
            }
        }
    }
}
