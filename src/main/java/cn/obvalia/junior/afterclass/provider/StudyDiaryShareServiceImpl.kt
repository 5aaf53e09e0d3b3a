/*
 * Shares a class report image to the WeiXin circle after the user confirms a message dialog.
 * shareStudyDiary first checks that WeiXin is installed and otherwise shows a toast.
 * showShareDialog then sets up a ViewModuleShare, loads the report image, fetches the order's
 * dialog messages and shows StudyDiaryShareMessageDlg with the image and background color. The
 * caller's function receives a Param whose isSuc is 1 or 0 once the share returns.
 */
package cn.obvalia.junior.afterclass.provider

import android.app.Activity
import android.content.Context
import android.graphics.Color
import cn.cydevex.web.IWebBridge
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.dialog.StudyDiaryShareMessageDlg
import cn.obvalia.junior.afterclass.model.OrderDialogBean
import cn.obvalia.junior.afterclass.operation.JuniorOrderOperation
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.data.SocialConfig
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.service.StudyDiaryShareService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import org.json.JSONObject

@Route(path = "/junior_afterclass/service/class/report/share")
class StudyDiaryShareServiceImpl : StudyDiaryShareService {

    companion object

    /**
     * Kept in a field because the share listener and the dialog's dismiss callback use it after
     * showShareDialog returns; each call to showShareDialog replaces it.
     */
    private var viewModuleShare: ViewModuleShare? = null

    override fun init(context: Context?) {
    }

    override fun shareStudyDiary(data: JSONObject, activity: Activity, function: (Param) -> Unit) {
        if (WeiXinHelper.isWeiXinInstalled(activity)) {
            showShareDialog(data, activity, function)
        } else {
            RendavelToastUtils.showLongToastRes(R.string.weixin_not_installed)
        }
    }

    fun showShareDialog(data: JSONObject, activity: Activity, function: (Param) -> Unit) {
        //弹分享框
        viewModuleShare = ViewModuleShare(activity, ViewModuleShare.WXMediaType.kImage)
        viewModuleShare!!.setShareReturnListener(object : IWebBridge.OnShareReturnListener {
            override fun onShareReturn(success: Boolean, socialtype: SocialConfig.SocialType?) {
                if (success) {

                    val param = Param()
                    param.put("isSuc", 1)
                    function.invoke(
                        param
                    )

                    UMAnalyticsHelper.onEvent(
                        "Popup_Show_Classreport_Share_Success",
                        "分享成功"
                    )

                } else {
                    val param = Param()
                    param.put("isSuc", 0)
                    function(param)
                }
            }

            override fun onShareClick(socialtype: SocialConfig.SocialType?) {

            }
        })


        val imgUrl = data.optString("imgUrl")
        // optLong gives 0 when orderId is absent or not a number.
        val orderId = data.optLong("orderId")
        val shareBackColor = data.optString("sharebackcolor", "#32D2FF")
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        val color = Color.parseColor(shareBackColor ?: "#32D2FF")
        // The local path comes from the image loader's cache for the same URL that is loaded
        // below.
        viewModuleShare!!.setLocalImagePath(ImageLoaderImpl.getInstance().getCachePath(imgUrl))
        viewModuleShare!!.setMediaType(ViewModuleShare.WXMediaType.kImage)

        // Nothing further happens unless the image loads into a non-null bitmap: the share
        // content, the exposure event, the message fetch and the dialog all sit inside this
        // branch.
        ImageLoaderImpl.getInstance().loadImage(imgUrl) { isSuccess, bitmap, _ ->
            if (isSuccess && bitmap != null) {
                viewModuleShare!!.setShareContent("", "", "", bitmap, "")
                UMAnalyticsHelper.onEvent(
                    "Popup_Show_Classreport_0_0",
                    "课程报告弹框展现"
                )
                JuniorOrderOperation.getOrderDialogMessages(
                    activity,
                    orderId
                ) { messages: ArrayList<OrderDialogBean> ->
                    StudyDiaryShareMessageDlg.show(
                        activity,
                        0,
                        ArrayList(messages),
                        bitmap,
                        color,
                        object :
                            StudyDiaryShareMessageDlg.OnDismiss {
                            // Confirming shares to the WeiXin circle, while the close event below
                            // is logged on every dismissal, confirmed or not.
                            override fun onDismissed(confirm: Boolean, messageIndex: Int) {
                                if (confirm) {
                                    UMAnalyticsHelper.onEvent(
                                        "Popup_Click_Classreport_Share_0",
                                        "课程报告弹框分享点击"
                                    )
                                    viewModuleShare!!.share(SocialConfig.SocialType.kWeiXinCircle)

                                }

                                UMAnalyticsHelper.onEvent(
                                    "Popup_Click_Classreport_Close_0",
                                    "课程报告弹框关闭点击"
                                )
                            }
                        }
                    )

                }
            }
        }
    }
}
