/*
 * Binds a list of Poster items as course ad cards that share one layout type, and sends a tap to
 * the poster's route before reporting it to the optional onItemClick callback. bindItem hands the
 * poster and the click presenter to data binding. The decorator sizes the image view, using
 * imageHeight when it is given and otherwise a height taken from the loaded bitmap's aspect ratio.
 */
package com.rendavel.junior.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.junior.home.BR
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseAdBinding
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class HomepageCourseAdAdapter(
    context: Context,
    list: ObservableArrayList<Poster>,
    val imageHeight: Int = 0,
    val cornerRadius: Int = 0,
    val onItemClick: ((Int, Poster) -> Unit)? = null
) : MultiTypeAdapter<Poster>(context, list) {
    
    init {
        addItemType(0, R.layout.item_junior_homepage_course_ad)
        itemClickPresenter = object : ItemClickPresenter<Poster> {
            override fun onItemClick(v: View, item: Poster) {
                RouterConstants.navigate(context as? Activity, item.route)
                // The index comes from indexOf, so it is the position of the first equal poster,
                // or -1 if the item is no longer in the list.
                onItemClick?.invoke(list.indexOf(item), item);
            }
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                val binding = holder.binding
                if (binding is ItemJuniorHomepageCourseAdBinding) {
                    if (imageHeight > 0) {
                        binding.ivCourseAvatar.layoutParams.height = imageHeight
                        binding.ivCourseAvatar.loadContent(list[position].isLottie, list[position].imageUrl)
                        binding.ivCourseAvatar.setCorner(cornerRadius)
                    } else {
                        // Lottie content is loaded without measuring, so it keeps the layout's own
                        // height.
                        if (list[position].isLottie) {
                            binding.ivCourseAvatar.loadContent(true, list[position].imageUrl)
                        } else {
                            val imageUrl = list[position].imageUrl
                            ImageLoaderImpl.getInstance().loadImage(imageUrl) { success, bitmap, url ->
                                if (holder.adapterPosition != position || list.getOrNull(position)?.imageUrl != imageUrl) {
                                    return@loadImage
                                }
                                if (success && bitmap != null) {
                                    val height = bitmap.height
                                    val width = bitmap.width
                                    val minWidth: Int = binding.ivCourseAvatar.measuredWidth
                                    // Avoids division by zero before the view is measured; the
                                    // current layout height is then kept.
                                    if (height != 0 && width != 0 && minWidth != 0) {
                                        // Scales the bitmap's height to the view's measured width;
                                        // for example, a 750x300 bitmap in a 1080-pixel-wide view
                                        // gives 1080 * 300 / 750 = 432, and integer division drops
                                        // any remainder.
                                        val imageHeight = minWidth * height / width
                                        binding.ivCourseAvatar.layoutParams.height = imageHeight
                                    }
                                }
                                // Runs even when the bitmap load failed, so the content view still
                                // gets the URL at its current height.
                                binding.ivCourseAvatar.loadContent(false, imageUrl)
                                binding.ivCourseAvatar.setScaleType(ImageView.ScaleType.FIT_XY)
                                binding.ivCourseAvatar.setCorner(cornerRadius)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Poster?) {
        // The layout reads the poster and the presenter through these binding variables; the
        // presenter carries the click handling set in init.
        holder.binding.setVariable(BR.info, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter);
    }

}
