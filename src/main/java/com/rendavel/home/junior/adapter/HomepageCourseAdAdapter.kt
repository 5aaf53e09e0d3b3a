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
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

/**
 * Shows posters as course ads. An imageHeight above 0 fixes every image's height. The default 0
 * sizes each static image from its bitmap's aspect ratio.
 */
class HomepageCourseAdAdapter(context: Context, list: ObservableArrayList<Poster>,
                         private val imageHeight: Int = 0, private val cornerRadius: Int = 0,
                         val onItemClick: ((position: Int, poster: Poster) -> Unit)? = null) : MultiTypeAdapter<Poster>(context, list) {

    init {
        addItemType(0, R.layout.item_junior_homepage_course_ad)
        this.setItemPresenter(object : ItemClickPresenter<Poster> {
            override fun onClick(v: View, item: Poster) {
                // The route opens before the callback runs. The callback gets the item's current
                // index in list, or -1 if it is no longer there.
                RouterConstants.openUrl(context as? Activity, item.getRoute())
                onItemClick?.invoke(list.indexOf(item), item)
            }
        })
    }

    override fun bindItemVariables(holder: BindingViewHolder<ViewDataBinding>, item: Poster?) {
        holder.getBinding().setVariable(BR.item, item)
        holder.getBinding().setVariable(BR.presenter, getItemPresenter())
    }

    override fun bindItemView(holder: BindingViewHolder<ViewDataBinding>, i: Int, viewType: Int): Boolean {
        val binding = holder.getBinding()
        if (binding is ItemJuniorHomepageCourseAdBinding) {
            // A fixed height applies to animated and static images alike.
            if (imageHeight > 0) {
                binding.ivCourseAvatar.layoutParams.height = imageHeight
                binding.ivCourseAvatar.setImageUrl(
                        getItems()[i].isAnimation(), getItems()[i].getImageUrl())
                binding.ivCourseAvatar.setCorner(cornerRadius)
            } else {
                if (getItems()[i].isAnimation()) {
                    binding.ivCourseAvatar.setImageUrl(
                            true, getItems()[i].getImageUrl())
                } else {
                    // 根据图片渲染顺画图，来调整图片显示方式
                    ImageLoadUtil.getImageLoader().loadImage(
                            getItems()[i].getImageUrl()) { isSuccess, bitmap, _ ->
                        if (isSuccess && bitmap != null) {
                            val imageNaturalHeight = bitmap.height
                            val imageNaturalWidth = bitmap.width
                            val displayWidth = binding.ivCourseAvatar.measuredWidth
                            // Zero sizes would divide by zero or give a zero height, so the view
                            // keeps its height and no image is set.
                            if (imageNaturalHeight == 0 || imageNaturalWidth == 0 ||
                                    displayWidth == 0) {
                                return@loadImage
                            }
                            // Scales the bitmap height to the view's measured width. For example,
                            // 750x300 shown 375 px wide gives 150 px.
                            val displayHeight = imageNaturalHeight * displayWidth / imageNaturalWidth
                            binding.ivCourseAvatar.layoutParams.height = displayHeight
                        }
                        // This also runs when loading fails, with the height unchanged. FIT_XY
                        // then fills whatever box the view has.
                        binding.ivCourseAvatar.setImageUrl(
                                false, getItems()[i].getImageUrl())
                        binding.ivCourseAvatar.scaleType = ImageView.ScaleType.FIT_XY
                        binding.ivCourseAvatar.setCorner(cornerRadius)
                    }
                }
            }
        }
        return true
    }
}
