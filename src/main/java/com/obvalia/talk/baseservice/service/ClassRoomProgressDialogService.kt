package com.obvalia.talk.baseservice.service

import com.obvalia.log.Param
import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * The classroom progress alert asked for by a web page, at route
 * "/classroom/class/progress/dialog"; the callback gets what the page is to be answered with.
 */
interface ClassRoomProgressDialogService : IProvider {
    fun showDialog(activity: Activity, params: JSONObject, callback: ((Param?) -> Unit)?)
}
