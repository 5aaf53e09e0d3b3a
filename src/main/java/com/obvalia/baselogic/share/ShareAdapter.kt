/*
 * Shows share items, each with a label and an icon, in a multi-type adapter that has a single view
 * type. Binding goes through an item decorator that calls the private position-based bindItem,
 * while the item-based override does nothing. On tablets the icon and label margins are larger,
 * and in portrait each item's width is fixed to an equal share of the screen width.
 */
package com.obvalia.baselogic.share

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.share.ViewModuleShare.Item
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baselogic.databinding.ItemShareBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.AndroidPlatformUtil

class ShareAdapter(context: Context, list: ObservableArrayList<Item>) :
        MultiTypeAdapter<Item>(context, list) {
    /**
     * The width is computed once, at construction, from the list size at that moment. An empty
     * list divides by 1, so one item would take the full width. For example, a 1080 px screen with
     * 4 items gives 270 px per item.
     */
    private var itemWidth = (AndroidPlatformUtil.getScreenWidth(context) / if (list.size == 0) 1 else list.size)
    init {
        addItemType(0, R.layout.n)
        itemDecorator = object : ItemDecorator {
            override fun decorate(
                holder: BindingViewHolder<out ViewDataBinding>,
                position: Int,
                viewType: Int
            ) {
                // Forwarding the adapter position lets the binding and the click handler look the
                // item up with getItem.
                bindItem(holder, position)
            }
        }
    }


    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Item?) {
    }

    private fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val itemBinding: ItemShareBinding = holder.binding as ItemShareBinding
        itemBinding.b.text = getItem(position).label
        itemBinding.a.setImageResource(getItem(position).iconResId)

        itemBinding.root.setOnClickListener {
            // The item is fetched again when the click happens, using the position captured when
            // the view was bound.
            itemClickPresenter?.onItemClick(itemBinding.root, getItem(position))
        }

        if (AndroidPlatformUtil.isPad(context)) {
            (itemBinding.a.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                AndroidPlatformUtil.dpToPx(18f, context)
            (itemBinding.b.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                AndroidPlatformUtil.dpToPx(20f, context)
            (itemBinding.b.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                AndroidPlatformUtil.dpToPx(18f, context)
            // In tablet landscape the layout's own width is kept, because the dialog shows a
            // 5-column grid there instead of a horizontal row.
            if (!AndroidPlatformUtil.isLandscape(context)) {
                (itemBinding.root.layoutParams as ViewGroup.MarginLayoutParams).width = itemWidth
            }
        }
    }
}
