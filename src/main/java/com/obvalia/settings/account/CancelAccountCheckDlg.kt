/*
 * Shows the account-cancellation check dialog and reports the user's choice as one Boolean through
 * resultCallback. Each view holder binds one view of the layout: the tip text, the failure
 * message, a check button and a logoff button. forceLogoff and canConfirm decide which buttons
 * show and what the logoff button reports. Every button path goes through notifyResult, while a
 * back press or outside tap reports false through the dismiss listener.
 */
package com.obvalia.settings.account

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.obvalia.settings.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * 取消账号判断
 */
class CancelAccountCheckDlg(
    activity: Activity,
    forceLogoff: Boolean,
    canConfirm: Boolean,
    failMessage: String,
    tip: String,
    private val resultCallback: ((isLogoff: Boolean) -> Unit)
) : RendaVelDialog(activity, R.layout.g) {

    init {
        setCancelAble(true)
        setCancelableOutSide(true)
        // A back press or outside tap dismisses the dialog and reports false here; notifyResult
        // removes this listener before its own dismiss.
        setOnByDialogDismissListener { _ -> resultCallback(false) }
        addViewHolder(object : ViewHolder<View>(R.id.i1) {
            override fun onGetView(dialog: RendaVelDialog?, vClose: View) {
                vClose.setOnClickListener {
                    notifyResult(false)
                }
            }
        })
        addViewHolder(object : ViewHolder<View>(R.id.M) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener(null)
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.e0) {
            override fun onGetView(dialog: RendaVelDialog?, tvTip: TextView) {
                tvTip.text = tip
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.d0) {
            override fun onGetView(dialog: RendaVelDialog?, tvFailMessage: TextView) {
                tvFailMessage.text = failMessage
                // The failure text is set in every case but hidden when logoff is forced.
                if (forceLogoff) {
                    tvFailMessage.visibility = View.GONE
                } else {
                    tvFailMessage.visibility = View.VISIBLE
                }
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.b0) {
            override fun onGetView(dialog: RendaVelDialog?, btnCheck: TextView) {
                // The check button shows when either flag is set, and it always reports false.
                if (forceLogoff || canConfirm) {
                    btnCheck.visibility = View.VISIBLE
                    btnCheck.setOnClickListener {
                        notifyResult(false)
                    }
                } else {
                    btnCheck.visibility = View.GONE
                }
            }
        })
        addViewHolder(object : ViewHolder<TextView>(R.id.c0) {
            override fun onGetView(dialog: RendaVelDialog?, btnLogoff: TextView) {
                // forceLogoff reports true and keeps the layout label. Otherwise canConfirm
                // relabels the button and reports true. With neither flag it reports false, so the
                // button only closes the dialog.
                if (forceLogoff) {
                    btnLogoff.setOnClickListener {
                        notifyResult(true)
                    }
                } else {
                    if (canConfirm) {
                        btnLogoff.text = activity.getString(R.string.p)
                        btnLogoff.setOnClickListener {
                            notifyResult(true)
                        }
                    } else {
                        btnLogoff.setOnClickListener {
                            notifyResult(false)
                        }
                    }
                }
            }
        })
    }

    private fun notifyResult(check: Boolean) {
        // Clearing the dismiss listener first stops the dismiss path from also calling
        // resultCallback(false), so the callback receives a single value.
        setOnByDialogDismissListener(null)
        dismiss(true)
        resultCallback.invoke(check)
    }
}
