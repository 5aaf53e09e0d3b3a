package com.rendavel.onlineclass.dialog

import android.app.Activity
import android.widget.TextView
import cn.obvalia.talk.module.classroom.classroom.R
import com.obvalia.log.Param
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Tells the student the lesson was missed ("title", "content") and offers the recording;
 * confirming calls onConfirm.
 */
class AbsentDialog(activity: Activity, private val info: Param, private val onConfirm: () -> Unit) :
    RendaVelDialog(activity, R.layout.online_class_dialog_message) {

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = info.getString("title", "")
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_content) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = info.getString("content", "")
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    dismiss(true)
                    onConfirm()
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_cancel) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener { dismiss(true) }
            }
        })
    }

    fun display() {
        show()
    }
}
