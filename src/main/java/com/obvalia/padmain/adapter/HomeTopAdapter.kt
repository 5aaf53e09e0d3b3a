/*
 * Binds each MyMineModel in the list to one item_home_top row, showing its text and a circular
 * image, and forwards row clicks to the listener with the model's route. Screen width and height
 * are read once when the adapter is built, and each bind uses their ratio to pick one of two
 * left-margin dimensions for the row. Only view type 0 is registered, so every row uses the same
 * layout.
 */
package com.obvalia.padmain.adapter

import android.content.Context
import android.content.res.Resources
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.padmain.R
import com.obvalia.padmain.databinding.ItemHomeTopBinding
import com.obvalia.padmain.model.MyMineModel
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.AndroidPlatformUtil

class HomeTopAdapter(
    context: Context?,
    list: ObservableArrayList<MyMineModel>,
    private val clickListener: AdapterHalfClickListener?
) :
    MultiTypeAdapter<MyMineModel>(context, list) {
    /**
     * Both are vals set in init, so every later bind uses the size read at construction.
     */
    private val screenWidth: Int
    private val screenHeight: Int

    init {
        screenWidth = AndroidPlatformUtil.getScreenWidth(context)
        screenHeight = AndroidPlatformUtil.getScreenHeight(context)
        addItemType(0, R.layout.item_home_top)
    }

    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        i: Int,
        viewType: Int
    ): Boolean {
        val bean = items[i]
        val binding = holder.binding
        if (binding is ItemHomeTopBinding) {
            binding.textTitle.text = bean?.showtext
            ImageLoadUtil.getLoader().displayCircleImage(bean?.staticimage, binding.imageIcon, 0)

            val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams

            // Screens with a smaller aspect ratio use a different left margin
            if (screenWidth * 1.0F / screenHeight < 1.5F) {
                var leftMargin: Int? = null
                val context = context
                if (context != null) {
                    val resources: Resources? = context.resources
                    if (resources != null) {
                        leftMargin = resources.getDimension(R.dimen.home_top_margin_left_narrow)
                            .toInt()
                    }
                }
                layoutParams.leftMargin = leftMargin!!
            } else {
                var leftMargin: Int? = null
                val context = context
                if (context != null) {
                    val resources: Resources? = context.resources
                    if (resources != null) {
                        leftMargin = resources.getDimension(R.dimen.home_top_margin_left_wide)
                            .toInt()
                    }
                }
                layoutParams.leftMargin = leftMargin!!
            }
            // Setting the margin on every bind overwrites the other value a recycled row may still
            // carry.
            binding.root.layoutParams = layoutParams

            // A null bean or route sends an empty route, and the analytics label appends the title
            // text.
            binding.root.setOnClickListener { v ->
                clickListener?.onHalfClick(
                    bean?.route ?: "", Param(),
                    "pad-首页金刚位-点击" + bean?.showtext
                )
            }
        }

        return true
    }
}
