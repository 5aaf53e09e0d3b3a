/*
 * Shows a list of order deadline entries with a single row layout, filling each row's section,
 * remaining-sections and status texts from the item's fields. Binding runs through an item
 * decorator set up at construction, and bindItem does nothing.
 */
package com.obvalia.course.buy

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.obvalia.course.R
import com.obvalia.course.buy.model.OrderDealine
import com.obvalia.course.databinding.ItemOrderDeadlineBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.TimeUtil

class OrderDeadlineAdapter(context: Context, list: ObservableArrayList<OrderDealine>) :
    MultiTypeAdapter<OrderDealine>(context, list) {

    /**
     * Registers view type 0 as the only row layout and routes every bind to bindDeadlineItem.
     */
    init {
        addItemType(0, R.layout.item_order_deadline)
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                bindDeadlineItem(holder, position)
            }
        }
    }

    private fun bindDeadlineItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // Rows with another binding type are left unbound, and so are null items; with a null
        // context each text is set to null.
        if (binding is ItemOrderDeadlineBinding){
            items[position]?.let {
                when(it.sectiontype){
                    // Timestamps are multiplied by 1000 before formatting, e.g. a stored value of
                    // 90 is passed as 90000; section types other than 1 and 2 leave the section
                    // text untouched.
                    1 -> {
                        binding.tvSection.text = context?.getString(R.string.order_deadline_section_time,
                            TimeUtil.format(it.pt * 1000, "yyyy-MM-dd HH:mm")
                        )
                    }
                    2 -> {
                        binding.tvSection.text = context?.getString(R.string.order_deadline_section_no_time)
                    }
                }

                binding.tvLeftSections.text = context?.getString(R.string.order_deadline_left_sections,
                    it.leftsections
                )
                // Status 0 shows the start and end dates as a validity period, 1 and 2 show fixed
                // strings, and any other value leaves the status text unchanged.
                when(it.status){
                    0 -> binding.tvStatus.text = context?.getString(R.string.order_deadline_valid_period,
                        TimeUtil.format(it.starttime * 1000, "yyyy.MM.dd"),
                        TimeUtil.format(it.endtime * 1000, "yyyy.MM.dd")
                    )

                    1 -> binding.tvStatus.text = context?.getString(R.string.order_deadline_status_1)

                    2 -> binding.tvStatus.text = context?.getString(R.string.order_deadline_status_2)
                }
            }
        }
    }

    // items are bound through the item decorator
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: OrderDealine?) {

    }
}
