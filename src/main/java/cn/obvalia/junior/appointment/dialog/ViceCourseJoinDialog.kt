/*
 * Fills a RendaVelDialog layout from a ViceCourseJoinDialogContent. Each registered view holder
 * names a view id and sets that view's text, click action or visibility from the model. The
 * companion show builds and shows the dialog in one call and does nothing without an activity.
 */
package cn.obvalia.junior.appointment.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.model.ViceCourseJoinDialogContent
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Confirm and success dialog of the vice course join page: a title, the content and one button
 * that runs the content's action. singleButton hides the close button, so the button is the only
 * way out.
 */
class ViceCourseJoinDialog private constructor(
    activity: Activity,
    private val model: ViceCourseJoinDialogContent,
    private val singleButton: Boolean
) : RendaVelDialog(activity, R.layout.junior_appointment_dialog_vice_course_join) {

    init {
        // The title, content and button text are copied from the model each time a holder's
        // onGetView runs.
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvTitle) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = model.title
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.tvContent) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = model.content
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.btnConfirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = model.buttonText
                view.setOnClickListener {
                    // Dismissal is requested before onConfirm runs. If the dialog reference is
                    // null, the dismiss is skipped but the action still runs.
                    dialog?.dismiss(true)
                    model.onConfirm()
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.ivClose) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                // Visibility comes from the flag fixed at construction, so it cannot change while
                // the dialog exists.
                view.visibility = if (singleButton) View.GONE else View.VISIBLE
                view.setOnClickListener { dialog?.dismiss(true) }
            }
        })
        // With singleButton true both cancel switches are turned off, matching the hidden close
        // icon. With the default false, the dialog can be cancelled and the close icon shows.
        setCancelAble(!singleButton)
        setCancelableOutSide(!singleButton)
    }

    companion object {
        /**
         * singleButton defaults to false, giving a cancellable dialog with a close icon.
         */
        fun show(activity: Activity?, model: ViceCourseJoinDialogContent, singleButton: Boolean = false) {
            // A null activity makes the whole call a no-op.
            activity ?: return
            ViceCourseJoinDialog(activity, model, singleButton).show()
        }
    }
}
