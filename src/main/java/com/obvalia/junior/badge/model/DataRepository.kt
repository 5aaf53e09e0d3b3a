package com.obvalia.junior.badge.model

import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONObject

/**
 * Sends the badge module's requests; the listener gets the finished task, tied to the owner's
 * lifecycle when one is given.
 */
object DataRepository {
    fun getData(owner: LifecycleOwner?, url: String, params: JSONObject?, listener: HttpTask.Listener) {
        HttpTaskBuilder(url)
            .setParams(params)
            .setLifecycleOwner(owner)
            .setListener(listener)
            .execute()
    }
}
