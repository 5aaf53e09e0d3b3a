/*
 * RecyclerView holder that keeps the data binding whose root is its item view.
 */
package com.obvalia.talk.baseui.databinding

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<out T : ViewDataBinding>(val binding: T) :
    RecyclerView.ViewHolder(binding.root)
