package com.obvalia.talk.baseservice.service

import com.obvalia.log.Param
import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * The after-class progress popup, at route "/advertise/service/class/progress"; the callback
 * gets what the asking web page is to be answered with.
 */
interface FinishClassProgressDialogService : IProvider {
    fun show(activity: Activity, params: JSONObject, callback: (Param?) -> Unit)
}
