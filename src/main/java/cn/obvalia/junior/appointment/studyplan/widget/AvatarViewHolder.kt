/*
 * Shows the dialog teacher's avatar as a circular image, with default_avatar as the placeholder.
 * dlg and its teacherInfo must be set before binding, or the call throws.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.widget.ImageView
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class AvatarViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<ImageView>(0) {

    @JvmField
    var dlg: AppointmentStudyPlanDlg? = null

    override fun onGetView(dialog: RendaVelDialog?, view: ImageView) {
        ImageLoaderImpl.getInstance().displayCircleImage(dlg!!.teacherInfo.avatarUrl(), view, R.drawable.default_avatar)
    }
}
