/*
 * Requests the user's market poster as soon as the object is constructed and reports the returned
 * URL through onResult, or "" when the request fails.
 */
package com.obvalia.baselogic.utils

import androidx.lifecycle.LifecycleOwner

import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

class QrCodeModel(owner: LifecycleOwner?, onResult: (String) -> Unit) {
  private fun onPosterResponse(onResult: (String) -> Unit, task: HttpTask) {
    if (task.result.success) {
      // A successful answer that lacks ent, info or url also yields "".
      onResult(task.result.data?.optJSONObject("ent")?.optJSONObject("info")?.optString("url") ?: "")
    } else {
      onResult("")
    }
  }

  init {
    HttpTaskBuilder("/market/marketapi/marketposter/poster/get")
      .addParam("uid", AccountHelper.getAccount().userId)
      .addParam("channel", "857857")
      .addParam("isonlyqrcode", true)
      .setLifecycleOwner(owner)
      .setListener { task->
        onPosterResponse(onResult, task)
      }
      .execute()
  }
}
