/*
 * Routes a web bridge request to one of three progress dialog services, chosen by the integer
 * "windowtype" in the request JSON. Each branch looks up its service through ARouter by path and
 * passes the activity and the same JSON to its show method. Whatever the dialog reports is
 * forwarded to the bridge callback's onSuccess.
 */
package com.obvalia.web

import android.app.Activity
import android.content.Context
import cn.cydevex.web.IWebBridge
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.service.FinishClassProgressDialogService
import com.obvalia.talk.baseservice.service.FinishClassProgressWebDialogService
import org.json.JSONException
import org.json.JSONObject

object FinishClassProgressManager {
    @Throws(JSONException::class)
    fun getService(
        paramsData: JSONObject,
        context: Context,
        callback: IWebBridge.Callback
    ) {
        // A missing key yields 0, so a missing key or any value other than 1 or 2 opens the plain
        // progress dialog.
        when (paramsData.optInt("windowtype", 0)) {
            1 -> {
                val finishClassProgressWebDialogService =
                    ARouter.getInstance().build("/advertise/service/class/progress/web")
                        .navigation() as? FinishClassProgressWebDialogService
                // If the route yields nothing or another type, as? gives null, nothing is shown
                // and the callback never fires; a context that is not an Activity makes the cast
                // throw.
                finishClassProgressWebDialogService?.show(
                    context as Activity,
                    paramsData
                ) { callback.onSuccess(it) }
            }
            2 -> {
                val finishClassProgressWebDialogService =
                    ARouter.getInstance().build("/advertise/service/class/progress/web/punch")
                        .navigation() as? FinishClassProgressWebDialogService
                finishClassProgressWebDialogService?.show(
                    context as Activity,
                    paramsData
                ) { callback.onSuccess(it) }
            }
            else -> {
                val finishClassProgressDialogService =
                    ARouter.getInstance().build("/advertise/service/class/progress").navigation() as? FinishClassProgressDialogService
                finishClassProgressDialogService?.show(
                    context as Activity,
                    paramsData
                ) { callback.onSuccess(it) }
            }
        }
    }
}
