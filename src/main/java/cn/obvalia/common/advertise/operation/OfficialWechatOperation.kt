/*
 * Asks the server whether the current user should see the official account entry, and fetches the
 * QR code image URL to display. Each public method sends the current account's user id and binds
 * the request to a lifecycle owner derived from the optional activity. It then passes the finished
 * task to a private handler. The handlers never report an error: a failed or incomplete response
 * becomes false, or the built-in default QR code URL.
 */
package cn.obvalia.common.advertise.operation

import android.app.Activity
import com.obvalia.account.AccountImpl
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * 官方微信：查询是否展示、获取二维码
 */
object OfficialWechatOperation {

    interface IsShowListener {
        fun onShowResult(isShow: Boolean)
    }

    interface GetQrCodeListener {
        fun onQrCodeLoaded(qrCodeUrl: String)
    }

    private fun handleIsShowResponse(listener: IsShowListener, httpTask: HttpTask) {
        val ret = httpTask.result
        if (ret.success) {
            // A missing ent object or exist key yields false, the same result as a failed request.
            listener.onShowResult(
                ret.data.optJSONObject("ent")?.optBoolean("exist") ?: false
            )
        } else {
            listener.onShowResult(false)
        }
    }

    private fun handleQrCodeResponse(listener: GetQrCodeListener, httpTask: HttpTask) {
        val ret = httpTask.result
        if (ret.success) {
            val defQRCodeUrl =
                "https://cdn.example/static/default-qrcode.png"
            // The default URL covers three cases: no ent object, no data object, or no qrcode key.
            val qrCodeUrl = ret.data.optJSONObject("ent")?.optJSONObject("data")
                ?.optString("qrcode", defQRCodeUrl) ?: defQRCodeUrl
            listener.onQrCodeLoaded(qrCodeUrl)
        } else {
            listener.onQrCodeLoaded("https://cdn.example/static/default-qrcode.png")
        }
    }

    fun checkWechatShow(activity: Activity?, listener: IsShowListener) {
        HttpTaskBuilder(
            "/kidapi/curriculum/checkexist/byuidtagid"
        ).addParam("uid", AccountImpl.getCurrentAccount().getUserId()).setLifecycleOwner(
            HttpTaskBuilder.getLifecycleOwner(
                activity
            )
        ).setListener { task ->
            handleIsShowResponse(listener, task)
        }.execute()
    }

    fun fetchQrCode(activity: Activity?, ctype: Int, listener: GetQrCodeListener) {
        HttpTaskBuilder(
            "/sale/netsale/get"
        ).addParam(
            "uid", AccountImpl.getCurrentAccount().getUserId()
        ).addParam("ctype", ctype).setLifecycleOwner(
            HttpTaskBuilder.getLifecycleOwner(
                activity
            )
        ).setListener { task ->
            handleQrCodeResponse(listener, task)
        }.execute()
    }
}
