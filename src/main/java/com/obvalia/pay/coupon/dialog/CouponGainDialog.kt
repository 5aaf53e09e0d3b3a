/*
 * Shows a popup listing coupons, using the same dialog base as the exchange popup. One view holder
 * fills the list with an adapter over the coupons held by CouponMessageManager, and two others
 * wire the close icon and the confirm button. The caller's listener is called directly from the
 * button handlers: close dismisses and reports false, while confirm sends an analytics event,
 * dismisses and reports true. No dismiss listener is set here, so in this code the listener is
 * reached only through those two buttons.
 */
package com.obvalia.pay.coupon.dialog

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.pay.R
import com.obvalia.pay.coupon.CouponSmallAdapter
import com.obvalia.pay.coupon.model.CouponMessageManager
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * @className: CouponGainDialog
 */
class CouponGainDialog {

    companion object {
        fun showGainDialog(activity: Activity, listener: AlertDialogClickListener?) {
            val clickDialog = object : RendaVelDialog(
                activity, R.layout.pay_dialog_coupon_gain
            ) {}
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ListView>(R.id.pay_gain_list) {
                    override fun onGetView(dialog: RendaVelDialog?, view: ListView) {
                        // The adapter reads the manager's coupon list when this holder binds the
                        // list view, and the third argument is passed as 0.
                        val adapter = CouponSmallAdapter(
                            activity,
                            CouponMessageManager.instance().coupons,
                            0
                        )
                        view.adapter = adapter
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.pay_gain_close) {

                    private fun onCancelClick(
                        dialog: RendaVelDialog?,
                        listener: AlertDialogClickListener?,
                        view: View
                    ) {
                        // Dismiss runs before the callback, so the listener is told false only
                        // after the popup has been asked to close.
                        dialog?.dismiss(true)
                        listener?.onClick(false)
                    }

                    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                        view.setOnClickListener { v ->
                            onCancelClick(dialog, listener, v)
                        }
                    }
                })
                .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<Button>(R.id.pay_gain_confirm) {
                    private fun onConfirmClick(
                        activity: Activity,
                        dialog: RendaVelDialog?,
                        listener: AlertDialogClickListener?,
                        view: View
                    ) {
                        // The event uses the host activity captured by showGainDialog and is sent
                        // before the dismiss, so it is recorded even if the listener is null.
                        UMAnalyticsHelper.onEvent(activity, "teacher_tab", "查看优惠券按钮点击")
                        dialog?.dismiss(true)
                        // true marks the confirm path, as opposed to false from the close icon.
                        listener?.onClick(true)
                    }

                    override fun onGetView(dialog: RendaVelDialog?, view: Button) {
                        view.setOnClickListener { v ->
                            onConfirmClick(activity, dialog, listener, v)
                        }
                    }

                })
            // show is called only after all three holders have been added to the chain.
            clickDialog.show()
        }
    }

    /**
     * 弹窗消失时 执行 onClick
     * */
    interface AlertDialogClickListener {
        /**
         * In this dialog, confirmed is false from the close icon and true from the confirm button.
         */
        fun onClick(confirmed: Boolean)
    }
}
