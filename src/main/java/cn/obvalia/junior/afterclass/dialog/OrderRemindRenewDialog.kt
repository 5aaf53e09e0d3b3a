/*
 * Fills title, content and button text from one RenewInfo, and wires a close button plus a confirm
 * button that dismisses before it navigates.
 */
package cn.obvalia.junior.afterclass.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.model.RenewInfo
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Reminds the student that few lessons are left. Built and shown at once; the button opens the
 * renew route.
 */
class OrderRemindRenewDialog(activity: Activity, info: RenewInfo) :
    RendaVelDialog(activity, R.layout.afterclass_dialog_renew) {

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = info.title
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_content) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // ifEmpty falls back only for empty content. For example, content "" with leftnum
                // 2 formats the resource with 2, while any other content is shown as given.
                view.text = info.content.ifEmpty { activity.getString(R.string.afterclass_renew_content, info.leftnum) }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.afterclass_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                // An empty button value keeps whatever text the layout already sets.
                if (info.button.isNotEmpty()) {
                    view.text = info.button
                }
                view.setOnClickListener {
                    dialog?.dismiss(true)
                    // With an empty route, the button only dismisses, acting like the close
                    // button.
                    if (info.route.isNotEmpty()) {
                        RouterConstants.navigate(activity, info.route)
                    }
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.afterclass_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: View) {
                view.setOnClickListener { dialog?.dismiss(true) }
            }
        })
        setCancelAble(true)
        // setCancelableOutSide gets true here, while ClassroomStarDlg and EnjoySetDialog pass
        // false.
        setCancelableOutSide(true)
        show()
    }
}
