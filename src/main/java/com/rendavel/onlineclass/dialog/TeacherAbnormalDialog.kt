package com.rendavel.onlineclass.dialog

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import cn.obvalia.talk.module.classroom.classroom.R
import com.obvalia.log.Param
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * Asks the student what is wrong with the teacher ("title", "content", and the answers in
 * "options"); the chosen answer's index goes to onSelect.
 */
class TeacherAbnormalDialog(activity: Activity, private val info: Param, private val onSelect: (Int) -> Unit) :
    RendaVelDialog(activity, R.layout.online_class_dialog_options) {

    init {
        val json = info.toJson()
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = json.optString("title")
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_content) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = json.optString("content")
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<LinearLayout>(R.id.online_class_dialog_options) {
            override fun onGetView(dialog: RendaVelDialog?, view: LinearLayout) {
                val options = json.optJSONArray("options") ?: return
                for (i in 0 until options.length()) {
                    val option = TextView(view.context)
                    option.text = options.optString(i)
                    option.setPadding(0, 24, 0, 24)
                    option.setOnClickListener {
                        close()
                        onSelect(i)
                    }
                    view.addView(option)
                }
            }
        })
        setCancelAble(false)
    }

    fun close() {
        dismiss(true)
    }
}
