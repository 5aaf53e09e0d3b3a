/*
 * Fills one dialog layout with a star count, shown both as formatted text and as a star row, and
 * ties the caller's onFinish to the dialog's dismiss listener.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.obvalia.customer.afterclass.widget.ClassroomStarView
import cn.obvalia.junior.afterclass.R
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Shows the stars the student earned in class. onFinish runs once the dialog is closed, or at
 * once when there is no activity to show it in.
 */
object ClassroomStarDlg {

    fun show(activity: Activity?, stars: Int, onFinish: () -> Unit) {
        // A finishing activity is treated like a missing one, so no dialog is built on it.
        if (activity == null || activity.isFinishing) {
            onFinish.invoke()
            return
        }
        RendaVelDialog(activity, R.layout.afterclass_dialog_classroom_star)
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_star_text) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // With stars = 3, the string resource is formatted with 3, and the same 3 goes
                    // to setStars below.
                    view.text = activity.getString(R.string.afterclass_classroom_star_count, stars)
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<ClassroomStarView>(R.id.afterclass_star_view) {
                override fun onGetView(dialog: RendaVelDialog?, view: ClassroomStarView) {
                    // Rating is turned off before the count is set, so the row only displays the
                    // stars.
                    view.setRatingEnabled(false)
                    view.setStars(stars)
                }
            })
            .addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.afterclass_confirm) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // Inside onGetView, dialog is the parameter, which may be null, hence the safe
                    // call.
                    view.setOnClickListener { dialog?.dismiss(true) }
                }
            })
            .setCancelAble(true)
            .setCancelableOutSide(false)
            .setOnByDialogDismissListener { onFinish.invoke() }
            .show()
    }
}
