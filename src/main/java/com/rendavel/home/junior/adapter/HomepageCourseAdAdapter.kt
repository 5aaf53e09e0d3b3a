/*
 * Shows a list of course posters, all in one layout type, and sends a tap to the poster's route
 * before telling the optional onItemClick callback. Binding runs in two steps for each row. First,
 * bindItem hands the poster and the click presenter to the layout's data binding. Then the item
 * decorator sizes and loads the image. With a positive imageHeight every image gets that fixed
 * height; otherwise Lottie content loads at once, and a static image is first fetched as a bitmap
 * so the row height can follow the picture's aspect ratio.
 */
package com.rendavel.home.junior.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.rendavel.home.BR
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomepageCourseAdBinding
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

/**
 * imageHeight and cornerRadius default to 0, which selects the natural-size path and passes a zero
 * corner to setCorner.
 */
class HomepageCourseAdAdapter(context: Context, list: ObservableArrayList<Poster>,
                         private val imageHeight: Int = 0, private val cornerRadius: Int = 0,
                         val onItemClick: ((position: Int, poster: Poster) -> Unit)? = null) : MultiTypeAdapter<Poster>(context, list) {

    init {
        addItemType(0, R.layout.item_junior_homepage_course_ad)
        this.itemClickPresenter = object : ItemClickPresenter<Poster> {
            override fun onItemClick(v: View, item: Poster) {
                RouterConstants.navigate(context as? Activity, item.route)
                // indexOf gives the first equal poster in the list, or -1 if the poster is no
                // longer in it; navigation always happens before the callback.
                onItemClick?.invoke(list.indexOf(item), item)
            }
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                bindItemView(holder, position, itemType)
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Poster?) {
        holder.binding.setVariable(BR.item, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }

    private fun bindItemView(holder: BindingViewHolder<out ViewDataBinding>, i: Int, viewType: Int): Boolean {
        val binding = holder.binding
        if (binding is ItemJuniorHomepageCourseAdBinding) {
            if (imageHeight > 0) {
                binding.ivCourseAvatar.layoutParams.height = imageHeight
                binding.ivCourseAvatar.loadContent(
                        items[i].isLottie, items[i].imageUrl)
                binding.ivCourseAvatar.setCorner(cornerRadius)
            } else {
                if (items[i].isLottie) {
                    binding.ivCourseAvatar.loadContent(
                            true, items[i].imageUrl)
                } else {
                    // 根据图片渲染顺画图，来调整图片显示方式
                    val url = items[i].imageUrl
                    // The bitmap is loaded only to learn its size; the callback then sets the
                    // height and hands the same url to loadContent for display, even when the load
                    // failed.
                    ImageLoadUtil.getImageLoader().loadImage(
                            url) { isSuccess, bitmap, _ ->
                        // Skip a late result once the holder shows another position or item.
                        if (holder.adapterPosition != i || items.getOrNull(i)?.imageUrl != url) {
                            return@loadImage
                        }
                        if (isSuccess && bitmap != null) {
                            val imageNaturalHeight = bitmap.height
                            val imageNaturalWidth = bitmap.width
                            val displayWidth = binding.ivCourseAvatar.measuredWidth
                            // Zero sizes would divide by zero or give a zero height, so the view
                            // then keeps its height.
                            if (imageNaturalHeight != 0 && imageNaturalWidth != 0 &&
                                    displayWidth != 0) {
                                // Multiplying before the integer division keeps precision: a
                                // 600x300 bitmap in a view 900 wide gives 300 * 900 / 600 = 450.
                                val displayHeight = imageNaturalHeight * displayWidth / imageNaturalWidth
                                binding.ivCourseAvatar.layoutParams.height = displayHeight
                            }
                        }
                        binding.ivCourseAvatar.loadContent(
                                false, url)
                        binding.ivCourseAvatar.setScaleType(ImageView.ScaleType.FIT_XY)
                        binding.ivCourseAvatar.setCorner(cornerRadius)
                    }
                }
            }
        }
        return true
    }
}
