/*
 * The request starts as soon as the object is built, and no other call is needed. Each item object
 * in the response becomes one MyMineModel, built from its showtext, staticimage and route fields,
 * in list order.
 */
package com.obvalia.padmain.model

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleOwner
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Loads the JinGang icons of one position type as soon as it is built; result gets them only when
 * the request succeeds.
 */
class HomeJinGangModel(
    lifecycleOwner: LifecycleOwner?,
    positionType: Int,
    result: (ObservableArrayList<MyMineModel>) -> Unit
) {
    init {
        HttpTaskBuilder("/kidapi/kidstudentother/icon/jingang/list")
            .addParam("positiontype", positionType)
            .setLifecycleOwner(lifecycleOwner)
            .setListener { task ->
                if (task.result.success) {
                    val list = ObservableArrayList<MyMineModel>()
                    // A missing ent or items gives a null array, so the loop runs zero times and
                    // result gets an empty list.
                    val items = task.result.data?.optJSONObject("ent")?.optJSONArray("items")
                    for (i in 0 until (items?.length() ?: 0)) {
                        // Entries that are not JSON objects are skipped rather than failing the
                        // whole list.
                        val item = items?.optJSONObject(i) ?: continue
                        // optString never returns null for a missing key, so the model's non-null
                        // String fields are always filled.
                        list.add(
                            MyMineModel(
                                item.optString("showtext"),
                                item.optString("staticimage"),
                                item.optString("route")
                            )
                        )
                    }
                    result(list)
                }
            }.execute()
    }
}
