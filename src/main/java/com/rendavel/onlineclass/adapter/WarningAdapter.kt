package com.rendavel.onlineclass.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.obvalia.talk.module.classroom.classroom.R
import cn.obvalia.talk.module.classroom.classroom.databinding.OnlineClassItemClassroomWarningBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import org.json.JSONObject

class WarningAdapter(context: Context, private val lists: ObservableArrayList<JSONObject>) :
    MultiTypeAdapter<JSONObject>(context, lists) {

    init {
        addItemType(0, R.layout.online_class_item_classroom_warning)
        itemDecorator = object: ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                bindWarning(holder, position)
            }
        }
    }

    private fun bindWarning(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.binding
        if (binding is OnlineClassItemClassroomWarningBinding) {
            binding.worningTittle.text = "·" + lists[position].getString("title")
            binding.warningContent.text = lists[position].getString("desc")
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, warning: JSONObject?) {

    }

}
