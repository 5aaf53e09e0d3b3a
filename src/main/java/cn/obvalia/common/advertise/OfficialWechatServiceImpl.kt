/*
 * Routed provider that, unless InterStudentHelper.isInterStudent() returns true, asks
 * OfficialWechatOperation whether to show an official WeChat dialog and, if so, queues it in
 * PopupManager. The dialog's source and the QR code request read the values that parseData stores,
 * so parseData must run before startService for them to differ from their default of 0.
 * startService reports success in every branch, whatever the listener later decides.
 */
package cn.obvalia.common.advertise

import android.app.Activity
import cn.obvalia.common.advertise.dialog.OfficialWeChatDilaog
import cn.obvalia.common.advertise.operation.OfficialWechatOperation
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.baselogic.popup.popuplist.PopupManager
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider

@Route(path = "/advertise/service/official/wechat")
class OfficialWechatServiceImpl : RendaVelProvider() {
    private var sourceType = 0
    private var ctypeCode = 0

    override fun parseData(param: Param) {
        this.sourceType = param.getInt("source", 0)
        this.ctypeCode = param.getInt("ctype", 0)
    }

    override fun startService(activity: Activity?): RouteResult {
        // In this case nothing is checked or shown, yet success is still returned.
        if (InterStudentHelper.isInterStudent()) {
            return RouteResult(true)
        }
        OfficialWechatOperation.checkWechatShow(activity, object : OfficialWechatOperation.IsShowListener {
            override fun onShowResult(show: Boolean) {
                // Nothing is queued when show is false or when no Activity was supplied.
                if (show && activity != null) {
                    // The dialog is queued rather than shown directly; PopupManager calls the
                    // lambda with the dismiss callback that the dialog receives.
                    PopupManager.getInstance()
                        .enqueueEntity(false, 501) { strategyKey, onDialogDismiss ->
                            this@OfficialWechatServiceImpl.showOfficialWeChatDialog(activity, onDialogDismiss)
                        }
                }
            }
        })
        return RouteResult(true)
    }

    private fun showOfficialWeChatDialog(
        activity: Activity,
        dialogDismiss: OnDialogDismiss
    ) {
        // The dialog is created before the QR code arrives and only displays it once
        // onQrCodeLoaded fires.
        val dialog = OfficialWeChatDilaog(activity, this.sourceType, dialogDismiss)
        OfficialWechatOperation.fetchQrCode(activity, this.ctypeCode, object : OfficialWechatOperation.GetQrCodeListener {
            override fun onQrCodeLoaded(qrCode: String)  {
                dialog.showQrcode(qrCode)
            }
        })
    }
}
