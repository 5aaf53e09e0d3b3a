/*
 * Registers two web bridge handlers. One returns the stored appointment info and then clears it;
 * the other starts a video first-frame upload task. removeWebBridge creates a
 * DownloadResourceRegister, registers it on the given bridge and keeps it only through a weak
 * reference. releaseWebView releases that register if it is still reachable. init does nothing.
 */
package com.rendavel.classroom.component

import android.content.Context
import android.text.TextUtils
import cn.cydevex.web.IWebBridge
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.classroom.base.bridge.DownloadResourceRegister
import com.rendavel.classroom.base.video.VideoFirstFrameUploadTask
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.BaseSPConstants
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.service.RendaVelWebViewService
import java.lang.ref.WeakReference
import org.json.JSONObject

@Route(path = "/classroom/service/web")
class RendaVelWebViewServiceImpl: RendaVelWebViewService {

    /**
     * Replaced on every removeWebBridge call. Because the reference is weak, releaseWebView can
     * only reach a register that has not been collected.
     */
    private var downloadRegisterRef: WeakReference<DownloadResourceRegister>? = null

    // 返回缓存的预约信息后将其清空
    private fun handleAppointment(param: Param?, callback: IWebBridge.Callback?): Boolean {
        val stuid = AccountImpl.getCurrentAccount().getUserId()
        val jsonObject = JSONObject()
        jsonObject.put("stuid", stuid)
        val bsSPConstants = BaseSPConstants
        val appointmentInfo = bsSPConstants.appointmentInfo
        if (callback != null) {
            // An empty stored string becomes an empty JSON object instead of being parsed.
            callback.onSuccess(Param.fromJson(if (TextUtils.isEmpty(appointmentInfo)) JSONObject() else JSONObject(appointmentInfo)))
        }
        // Cleared even when callback is null, so the info is delivered at most once and later
        // calls get an empty object.
        bsSPConstants.appointmentInfo = ""
        return true
    }

    /**
     * Returns false only when both param and callback are present and the url is empty, after
     * reporting the failure. A null param or null callback returns true without starting a task.
     */
    private fun handleVideoFirstFrame(param: Param?, callback: IWebBridge.Callback?): Boolean {
        param?.let {
            callback?.let { back ->
                val videoUrl = it.getString("url", "")
                if (TextUtils.isEmpty(videoUrl)) {
                    back.onFailure(IWebBridge.Error("classroom", "callback invalid", -1))
                    return false
                }
                val task = VideoFirstFrameUploadTask(videoUrl, back)
                task.execute()
            }

            return true
        }

        return true
    }

    override fun addWebBridge(webBridge: IWebBridge) {
        // Handlers are keyed by module and method name, and each lambda's Boolean result goes back
        // to the bridge.
        webBridge.registerHandler("fetech", "appointment") {
            param, callback -> handleAppointment(param, callback)
        }

        webBridge.registerHandler("classroom", "getVideoFirstFrame") {
            param, callback -> handleVideoFirstFrame(param, callback)
        }
    }

    override fun removeWebBridge(webBridge: IWebBridge?) {
        webBridge?.let {
            val register = DownloadResourceRegister()
            downloadRegisterRef = WeakReference(register)
            downloadRegisterRef?.get()?.registerBridge(it)
        }
    }

    override fun init(context: Context?) {

    }

    override fun releaseWebView() {
        downloadRegisterRef?.get()?.release()
    }

}
