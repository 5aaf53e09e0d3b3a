/*
 * Binds the close button. When its view is bound, it looks up the dialog's other views by id,
 * stores them on dlg, and then makes a click dismiss dlg.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.view.View
import cn.obvalia.junior.appointment.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * 关闭窗口ViewHolder
 */
class CloseViewHolder protected constructor() : RendaVelDialog.Companion.ViewHolder<View>(0) {

    @JvmField
    var dlg: AppointmentStudyPlanDlg? = null

    /**
     * dlg must be set first. If dialog is null, every view field becomes null, and any later code
     * that uses those fields must allow for that.
     */
    override fun onGetView(dialog: RendaVelDialog?, view: View) {
        // 顶部view
        dlg!!.titleView = dialog?.findViewById(R.id.l3)
        // 老师昵称
        dlg!!.nameView = dialog?.findViewById(R.id.s2)
        // 老师的上课时间
        dlg!!.timeView = dialog?.findViewById(R.id.V1)
        // 重复课程
        dlg!!.repeatView = dialog?.findViewById(R.id.m3)
        // 开始日期+结束日期
        dlg!!.dateView = dialog?.findViewById(R.id.h3)

        dlg!!.statusView = dialog?.findViewById(R.id.i3)
        // 老师图片
        dlg!!.avatarView = dialog?.findViewById(R.id.x0)
        // 底部view
        dlg!!.bottomLayout = dialog?.findViewById(R.id.k)
        // 顶部view
        dlg!!.topLayout = dialog?.findViewById(R.id.h)
        // 跑马灯
        dlg!!.marqueeView = dialog?.findViewById(R.id.Y1)

        view.setOnClickListener {
            dlg!!.dismiss(false)
        }
    }
}
