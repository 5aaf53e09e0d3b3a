/*
 * Shows CardFlows items in one card-flow layout, each with an image, a description and a line on
 * each side. The item decorator set in init does the binding, so bindItem stays empty. The
 * decorator hides the start line on the first position and the end line on the last, so lines only
 * join neighbours. It uses the highlight colour for the description when isshowstyle is true.
 */
package com.rendavel.junior.view

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeTrialCardCardflowBinding
import com.rendavel.home.junior.model.CardFlows
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

internal class CardFlowsAdapter(context: Context, list: ObservableArrayList<CardFlows?>) :
    MultiTypeAdapter<CardFlows?>(context, list) {

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: CardFlows?) {
        // items are bound in the item decorator
    }

    init {
        // Registers the card-flow layout under view type 0.
        addItemType(0, R.layout.item_junior_home_trial_card_cardflow)
        itemDecorator = object : ItemDecorator {
        override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, adapterPos: Int, dataPos: Int) {
            val binding = holder.binding
            // Bindings of any other type are left untouched.
            if (binding is ItemJuniorHomeTrialCardCardflowBinding) {
                binding.viewLineStart.visibility =
                    if (adapterPos == 0) View.GONE else View.VISIBLE
                binding.viewLineEnd.visibility =
                    if (adapterPos == list.size - 1) View.GONE else View.VISIBLE
                ImageLoaderImpl.getInstance().displayImage(getItem(adapterPos)?.flowimg, binding.ivFlowImg)
                binding.tvFlowDesc.text = getItem(adapterPos)?.flowdesc
                binding.tvFlowDesc.setTextColor(
                    if (getItem(adapterPos)?.isshowstyle == true) ResourcesUtils.getColor(
                        context,
                        R.color.junior_home_flow_highlight
                    ) else ResourcesUtils.getColor(context, R.color.junior_home_flow_normal)
                )
            }
        }
        }

    }
}
