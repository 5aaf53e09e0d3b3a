/*
 * Builds and shows a coupon exchange result popup from the shared dialog layout. Each view holder
 * fills or wires one view by id in its onGetView. The title and subtitle are set exactly as given,
 * and the icon is chosen from isSuccess. Both the icon and the close view dismiss the popup. The
 * caller's listener is not tied to any button; it is called from the popup's dismiss listener,
 * with true whether the result was a success or a failure.
 */
package com.obvalia.pay.coupon.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.pay.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * @className: CouponExchangeDialog
 */
class CouponExchangeDialog {

    companion object {
        /**
         * listener may be null, in which case the popup still closes but no caller is notified.
         */
        fun showExchangeDialog(
            activity: Activity, title: String, subtitle: String,
            isSuccess: Boolean, listener: AlertDialogClickListener?
        ) {
            // RendaVelDialog is created as an empty anonymous subclass with this layout, and the
            // addViewHolder calls are chained onto it so that each view id gets exactly one holder
            // before show.
            val clickDialog =
                object : RendaVelDialog(
                    activity, R.layout.pay_dialog_coupon_exchange
                ) {}
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.pay_exchange_title) {
                        override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                            view.text = title
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.pay_exchange_subtitle) {
                        override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                            view.text = subtitle
                        }
                    })
                    .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.pay_exchange_icon) {
                        override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                            // isSuccess alone decides the artwork: true gives the success image
                            // and false gives the failed one.
                            if (isSuccess) {
                                view.setImageResource(R.drawable.pay_exchange_success)
                            } else {
                                view.setImageResource(R.drawable.pay_exchange_failed)
                            }
                            // Tapping the result icon closes the popup the same way the close view
                            // does, so the icon works as a second close target.
                            view.setOnClickListener { v ->
                                onCloseClick(
                                    dialog, v
                                )
                            }
                        }

                        private fun onCloseClick(dialog: RendaVelDialog?, view: View) {
                            // dialog is nullable here, so with a null dialog the tap does nothing.
                            dialog?.dismiss(true)
                        }
                    }).addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.pay_exchange_close) {
                        override fun onGetView(dialog: RendaVelDialog?, view: View) {
                            view.setOnClickListener { v -> onCloseClick(dialog, v) }
                        }

                        private fun onCloseClick(dialog: RendaVelDialog?, view: View) {
                            dialog?.dismiss(true)
                        }

                    })

            // The listener is registered before show and reports true on dismiss, including a
            // dismiss from either close tap.
            clickDialog.setOnPopupDismissListener { listener?.onClick(true) }
            clickDialog.show()
        }
    }

    /**
     * 弹窗消失时 执行 onClick
     * */
    interface AlertDialogClickListener {
        /**
         * confirmed is the only argument, and this dialog passes only true.
         */
        fun onClick(confirmed: Boolean)
    }

}
