/*
 * Builds a cancelable dialog from layout R.layout.k in which views R.id.C and R.id.D pass 1 and 0
 * to dismissListener and then dismiss it. The ?. chain skips the remaining settings if any call in
 * it returns null.
 */
package com.obvalia.baselogic.popup.dialog

import android.app.Activity
import android.view.View
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class WeChatShareSelectDlg(
    activity: Activity,
    dismissListener: (Int) -> Unit
) : RendaVelDialog(activity, R.layout.k) {

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(
            R.id.C
        ) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // The choice is reported before dismissing, and a cancel by back press or
                    // outside touch never calls dismissListener.
                    dismissListener.invoke(1)
                    dialog?.dismiss(true)
                }
            }
        })
            ?.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(
                R.id.D
            ) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    view.setOnClickListener {
                        dismissListener.invoke(0)
                        dialog?.dismiss(true)
                    }
                }
            })
            ?.setWindowBackgroundP(0.6f)
            ?.setCancelAble(true)?.setCancelableOutSide(true)
    }
}
