package com.rendavel.onlineclass.dialog

import android.app.Activity
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obvalia.talk.module.classroom.classroom.R
import com.rendavel.onlineclass.adapter.WarningAdapter
import com.obvalia.log.Param
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import org.json.JSONObject

/**
 * The classroom's warnings ("title", and "list" of items with "title" and "desc"); confirming
 * closes it and calls onConfirm.
 */
class WarningListDialog(activity: Activity, private val tip: Param, private val onConfirm: () -> Unit) :
    RendaVelDialog(activity, R.layout.online_class_dialog_warning_list) {

    init {
        val json = tip.toJson()
        val warnings = ObservableArrayList<JSONObject>()
        json.optJSONArray("list")?.let { list ->
            for (i in 0 until list.length()) {
                list.optJSONObject(i)?.let { warnings.add(it) }
            }
        }
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_title) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.text = json.optString("title")
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<RecyclerView>(R.id.online_class_dialog_list) {
            override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                view.layoutManager = LinearLayoutManager(view.context)
                view.adapter = WarningAdapter(view.context, warnings)
            }
        })
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<TextView>(R.id.online_class_dialog_confirm) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    close()
                    onConfirm()
                }
            }
        })
        setCancelAble(false)
    }

    fun close() {
        dismiss(true)
    }
}
