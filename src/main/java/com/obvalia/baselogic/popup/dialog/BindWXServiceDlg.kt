/*
 * Builds a cancelable dialog from layout R.layout.i in which the views R.id.M and R.id.k each get
 * a click listener that calls dismiss(true). Neither click reports anything back to the creator of
 * the dialog.
 */
package com.obvalia.baselogic.popup.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class BindWXServiceDlg(private val activity: Activity) :
    RendaVelDialog(activity, R.layout.i) {

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ImageView>(
            R.id.M
        ) {
            override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
                view.setOnClickListener {
                    // The dialog argument is nullable, so a click does nothing if it arrives as
                    // null.
                    dialog?.dismiss(true)
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(
            R.id.k
        ) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    dialog?.dismiss(true)
                }
            }
        })
        setCancelAble(true)
    }
}
