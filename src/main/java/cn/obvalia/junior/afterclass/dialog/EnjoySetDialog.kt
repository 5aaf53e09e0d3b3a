/*
 * Builds a rating dialog whose submit button reads two star rows and a text field. One answered
 * flag, shared by the submit listener and the dismiss listener, makes sure the caller is told only
 * once.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import cn.obvalia.customer.afterclass.widget.ClassroomStarView
import cn.obvalia.junior.afterclass.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Asks the student how they liked the lesson: stars for the teacher and for the courseware, and
 * an optional reason. The answer goes to onResult once: (true, stars, stars, reason) on submit,
 * (false, 0, 0, null) when closed otherwise.
 */
object EnjoySetDialog {

    fun show(
        activity: Activity?,
        lessonId: Long,
        roomId: Long,
        onResult: (confirm: Boolean, teacherRating: Int, courseWareRating: Int, reason: String?) -> Unit
    ) {
        if (activity == null || activity.isFinishing) {
            onResult.invoke(false, 0, 0, null)
            return
        }
        // Submit sets this before calling onResult, so the dismiss that follows finds it true and
        // skips the false report. Every other way of closing leaves it false.
        var answered = false
        val dialog = RendaVelDialog(activity, R.layout.afterclass_dialog_enjoy_set)
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.afterclass_submit) {
            // Inside onGetView, dialog is this parameter, not the outer val of the same name.
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener {
                    // A star view missing from the layout, or a null dialog, gives 0 rather than
                    // failing.
                    val teacher = dialog?.findViewById<ClassroomStarView>(R.id.afterclass_teacher_stars)?.getStars() ?: 0
                    val courseWare = dialog?.findViewById<ClassroomStarView>(R.id.afterclass_courseware_stars)?.getStars() ?: 0
                    // An empty field gives an empty string, not null. Null comes only when the
                    // field or the dialog is missing.
                    val reason = dialog?.findViewById<EditText>(R.id.afterclass_reason)?.text?.toString()
                    answered = true
                    onResult.invoke(true, teacher, courseWare, reason)
                    dialog?.dismiss(true)
                }
            }
        })
        dialog.addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.afterclass_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { dialog?.dismiss(true) }
            }
        })
        dialog.setCancelAble(true)
            .setCancelableOutSide(false)
            .setOnByDialogDismissListener {
                if (!answered) {
                    answered = true
                    onResult.invoke(false, 0, 0, null)
                }
            }
            .show()
    }
}
