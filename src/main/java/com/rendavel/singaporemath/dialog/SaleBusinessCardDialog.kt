/*
 * Shows a salesperson card: the name formatted into a string resource, the given chat text, and a
 * button that opens WeChat. Each view is filled by a view holder keyed by its layout id. Clicking
 * the button opens WeChat through WeiXinHelper, dismisses this dialog and then records the click.
 * The card can also be closed by back press or an outside touch.
 */
package com.rendavel.singaporemath.dialog

import android.app.Activity
import android.widget.TextView
import com.rendavel.junior.home.R
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.social.WeiXinHelper
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class SaleBusinessCardDialog(activity: Activity, salechatcontent: String, salesName: String?) :
    RendaVelDialog(activity, R.layout.singaporemath_dialog_sale_business_card) {

    init {
        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_sale_name) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // salesName may be null and is passed to the format unchanged.
                view.text = activity.getString(R.string.singaporemath_sale_name_format, salesName)
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_sale_chat_content) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = salechatcontent
            }
        })

        addViewHolder(object : ViewHolder<TextView>(R.id.singaporemath_open_wechat) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener { v ->
                    WeiXinHelper.openWeiXin(activity)

                    // Calls this dialog's own dismiss, not the holder's dialog parameter. WeChat
                    // is opened before the dialog closes.
                    dismiss(true)

                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        })
        isCancelAble = true
        isCancelableOutSide = true
    }
}
