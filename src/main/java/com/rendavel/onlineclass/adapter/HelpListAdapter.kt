package com.rendavel.onlineclass.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.obvalia.talk.module.classroom.classroom.R
import cn.obvalia.talk.module.classroom.classroom.databinding.OnlineClassItemClassroomHelpBinding
import com.rendavel.classroom.old.model.ProblemType
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class HelpListAdapter(context: Context,
                      private val lists: ObservableArrayList<ProblemType>,
                      private val itemClick: (String, String) -> Unit):
    MultiTypeAdapter<ProblemType>(context, lists) {

    init {
        addItemType(0, R.layout.online_class_item_classroom_help)
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                val binding = holder.binding
                if (binding is OnlineClassItemClassroomHelpBinding) {
                    binding.title.text = lists[position].desp
                    binding.title.setOnClickListener {
                        itemClick(lists[position].key, lists[position].desp)
                    }
                }
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, problemType: ProblemType?) {

    }
}
