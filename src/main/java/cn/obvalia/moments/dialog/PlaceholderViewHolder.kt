/*
 * A view holder whose onGetView is empty, so the bound view gets no listener and no data.
 */
package cn.obvalia.moments.dialog

import android.view.View
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class PlaceholderViewHolder(id: Int) : RendaVelDialog.Companion.ViewHolder<View>(id) {
    override fun onGetView(dialog: RendaVelDialog?, view: View) {}
}
