/*
 * Binds each MyMineModel to one item_my_jingang row with its text and a circular image, using a
 * single view type. Tapping a row passes the model's route, or an empty string when the bean or
 * route is null, to the half-click listener along with an analytics label ending in the title
 * text; a null listener makes the tap do nothing.
 */
package com.obvalia.padmain.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.padmain.R
import com.obvalia.padmain.databinding.ItemMyJingangBinding
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class MyJinGangAdapter (
    context: Context?,
    list: ObservableArrayList<MyMineModel>,
    private val clickListener: AdapterHalfClickListener?
) :
    MultiTypeAdapter<MyMineModel>(context, list) {
    init {
        addItemType(0, R.layout.item_my_jingang)
    }

    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        i: Int,
        viewType: Int
    ): Boolean {
        val binding = holder.binding
        val bean = items[i]
        if (binding is ItemMyJingangBinding) {

            binding.textTitle.text = bean?.showtext
            ImageLoadUtil.getLoader().displayCircleImage(bean?.staticimage, binding.imageIcon, 0)
            binding.root.setOnClickListener { v -> clickListener?.onHalfClick(bean?.route ?: "", Param(), "pad-我的-小icon点击" + bean?.showtext) }
        }

        return true
    }
}
