package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * The weekly class gift popup asked for by a web page, at route
 * "/advertise/service/class/gift/weekly"; the callback hears whether it was shown.
 */
interface ClassGiftWeeklyDialogService : IProvider {
    fun showDialog(activity: Activity, params: JSONObject, callback: ((Boolean) -> Unit)?)
}
