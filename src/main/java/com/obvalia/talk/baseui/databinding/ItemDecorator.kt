/*
 * Hook to adjust a bound row, given its data index and view type.
 */
package com.obvalia.talk.baseui.databinding

import androidx.databinding.ViewDataBinding

interface ItemDecorator {
    fun decorate(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        itemType: Int
    )
}
