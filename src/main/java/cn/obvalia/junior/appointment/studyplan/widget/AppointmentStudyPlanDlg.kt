/*
 * Holds the state shared by the bind-teacher dialog's view holders: the teacher shown, the start
 * stamp, and references to the dialog's views. CloseViewHolder fills the view fields, and the
 * other holders read teacherInfo and startStamp, so both must be set before the dialog binds its
 * views.
 */
package cn.obvalia.junior.appointment.studyplan.widget

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sunfusheng.marqueeview.MarqueeView
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * bind teacher dialog
 */
class AppointmentStudyPlanDlg protected constructor() : RendaVelDialog(null, 0) {

    /**
     * Reading this before it is assigned throws, so set it before the avatar or name holders run.
     */
    lateinit var teacherInfo: MemberInfo
    @JvmField
    internal var titleView: TextView? = null
    @JvmField
    internal var nameView: TextView? = null
    @JvmField
    internal var timeView: TextView? = null
    @JvmField
    internal var repeatView: TextView? = null
    @JvmField
    internal var dateView: TextView? = null
    @JvmField
    internal var statusView: TextView? = null
    @JvmField
    internal var avatarView: ImageView? = null
    @JvmField
    internal var bottomLayout: ConstraintLayout? = null
    @JvmField
    internal var topLayout: ConstraintLayout? = null
    @JvmField
    internal var marqueeView: MarqueeView<CharSequence>? = null
    // 开始日期的时间戳
    var startStamp: Long = 0
        set
}
