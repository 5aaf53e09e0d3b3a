/*
 * Builds and immediately shows a dialog that displays a QR code and lets the user jump to a WeChat
 * mini-program page carrying that code. All of the setup happens in init: a display event is
 * tracked, view holders wire up the close icon, the backdrop, the content area and the add button,
 * and the QR image view is captured. showQrcode supplies the code later, and until it has been
 * called the add button only records the click. Dismissal is forwarded to the optional
 * OnDialogDismiss.
 */
package cn.obvalia.common.advertise.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.common.advertise.R
import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.popup.popuplist.OnDialogDismiss
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.utils.dialog.IDialog

class OfficialWeChatDilaog(
    activity: Activity,
    source: Int,
    dismiss: OnDialogDismiss?
) : RendaVelDialog(activity, R.layout.advertise_dialog_official_wechat) {
    /**
     * Set when the dialog binds the QR view holder. showQrcode can draw the image only once this
     * is non-null.
     */
    private var imageView: ImageView? = null
    private var qrcode: String? = null

    init {
        UMAnalyticsHelper.trackEvent(
            activity, false, 1, Util.buildParams(
                "UserId", AccountImpl.getCurrentAccount().userId, "source", source,
                "third_party_analytics_name",
                "少儿app我的页面_添加班主任微信弹窗显示统计"
            ), "1.2_Me_kid_page.2_Default_area.2_A3370121_ele"
        )
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.advertise_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                view.setOnClickListener { dialog?.dismiss(true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.advertise_qrcode) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                imageView = view
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.advertise_background) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { dialog?.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)}
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.advertise_content) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                // Setting even a null listener makes the content view clickable, so taps inside it
                // are consumed instead of reaching the backdrop and closing the dialog.
                view.setOnClickListener(null)
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.advertise_add_wechat) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                view.setOnClickListener {view->
                    if (TextUtils.isEmpty(qrcode)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return@setOnClickListener
                    }

                    UMAnalyticsHelper.trackEvent(
                        activity, false, 2,
                        Util.buildParams(
                            "UserId", AccountImpl.getCurrentAccount().userId, "source", source,
                            "third_party_analytics_name",
                            "少儿app我的页面_添加班主任微信弹窗点击一键添加"
                        ), "1.2_Me_kid_page.2_Default_area.2_A3370122_ele"
                    )
                    // The mini-program path embeds the base URL and the current qrcode as the
                    // codeurl query value.
                    val param = Param()
                    param.put("id", "YOUR_MINI_PROGRAM_ID")
                    param.put(
                        "path", "pages/selectclass/showurl/showurl?url="
                                + RendaVelShareUrlSuffix.getBaseUrl(false)
                                + "/main/teacher/teacherwechat?codeurl=" + qrcode
                    )
                    // The dialog closes only when the router reports success, so a failed jump
                    // leaves it open for another try.
                    if (RouterConstants.navigate(activity, "/weixin/miniprogram", param)
                            .success
                    ) {
                        dialog?.dismiss(true)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        })

        setCancelAble(true)
        setCancelableOutSide(true)
        // Forwards the dialog's dismissal to the caller's callback. A null callback is ignored.
        setOnByDialogDismissListener { dialog ->
            notifyDismiss(dismiss, dialog)
        }
        // show() comes last, so every holder and every cancel flag is registered before it runs.
        show()
    }

    fun showQrcode(qrcode: String) {
        this.qrcode = qrcode
        // If the QR view has not been bound yet, the code is only stored and the image is not
        // drawn here.
        imageView?.let { ImageLoaderImpl.getInstance().displayImage(qrcode, it) }
    }

    companion object {
        private fun notifyDismiss(dismiss: OnDialogDismiss?, dialog: IDialog?) {
            dismiss?.onDismiss()
        }
    }
}
