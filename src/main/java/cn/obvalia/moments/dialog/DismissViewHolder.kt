/*
 * A reusable view holder: clicking the bound view calls dismiss(true) on the dialog it is given,
 * and does nothing if that dialog is null.
 */
package cn.obvalia.moments.dialog

import android.view.View
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class DismissViewHolder(id: Int) : RendaVelDialog.Companion.ViewHolder<View>(id) {
    override fun onGetView(dialog: RendaVelDialog?, view: View) {
        view.setOnClickListener { dialog?.dismiss(true) }
    }
}
