package com.rendavel.onlineclass.dialog

import android.app.Activity
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obvalia.talk.module.classroom.classroom.R
import com.rendavel.classroom.old.model.ProblemType
import com.rendavel.onlineclass.adapter.HelpListAdapter
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

/**
 * The classroom's help list: the kinds of problem the server offers; picking one closes the list
 * and hands the problem's key to onSelected.
 */
class ClassroomHelpDialog(activity: Activity, private val onSelected: (String) -> Unit) :
    RendaVelDialog(activity, R.layout.online_class_dialog_warning_list) {

    private val problemTypes = ObservableArrayList<ProblemType>()

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setText(R.string.online_class_help_title)
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<RecyclerView>(R.id.online_class_dialog_list) {
            override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                view.layoutManager = LinearLayoutManager(view.context)
                view.adapter = HelpListAdapter(view.context, problemTypes) { key, _ ->
                    dismiss(true)
                    onSelected(key)
                }
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setText(R.string.online_class_help_close)
                view.setOnClickListener { dismiss(true) }
            }
        })
    }

    override fun show() {
        super.show()
        HttpTaskBuilder("/teacherapi/feedback/up/type").setListener { task ->
            val items = if (task.result.success) task.result.data?.optJSONObject("ent")?.optJSONArray("items") else null
            if (items != null) {
                for (i in 0 until items.length()) {
                    val item = items.optJSONObject(i) ?: continue
                    problemTypes.add(ProblemType(item.optString("key"), item.optString("value")))
                }
            }
        }.execute()
    }
}
