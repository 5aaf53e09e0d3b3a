package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.log.Param
import org.json.JSONObject

/**
 * The weekly class gift popup asked for by a web page, at route
 * "/advertise/service/class/gift/weekly"; the callback hands the page the popup's answer.
 */
interface ClassGiftWeeklyDialogService : IProvider {
    fun showDialog(activity: Activity, params: JSONObject, callback: ((Param) -> Unit)?)
}
