/*
 * Binds service entries, each a Poster in one layout type, showing the poster's title with either
 * a looping Lottie animation or a rounded static icon. Taps are handled by the presenter given to
 * the constructor, which bindItem passes to the layout's data binding along with the poster. The
 * item decorator then fills the views through bindServiceItem.
 */
package com.rendavel.home.junior.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import com.airbnb.lottie.LottieDrawable
import com.rendavel.home.BR
import com.rendavel.home.R
import com.rendavel.home.databinding.JuniorHomeItemServiceBinding
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.ext.loadAnimation

class JuniorHomeServiceAdapter(context: Context, list: ObservableArrayList<Poster>, private val presenter : ItemClickPresenter<Poster>) : MultiTypeAdapter<Poster>(context, list) {

    init {
        // The given presenter is stored here, before any row binds, because bindItem reads
        // itemClickPresenter.
        itemClickPresenter = presenter
        addItemType(0, R.layout.junior_home_item_service)
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                bindItemView(holder, position, itemType)
            }
        }
    }


    private fun bindItemView(holder: BindingViewHolder<out ViewDataBinding>, i: Int, viewType: Int): Boolean {
        bindServiceItem(holder, i)
        return true
    }

    private fun bindServiceItem(holder: BindingViewHolder<out ViewDataBinding>, i: Int) {
        val binding = holder.binding
        val item = getItem(i)

        if (binding is JuniorHomeItemServiceBinding) {
            // A null item falls to the static branch, where the title and image url are passed as
            // null.
            if (item != null && item.isLottie) {
                binding.tvTitle.text = item.title
                binding.lottie.loadAnimation(item.imageUrl)
                binding.lottie.repeatCount = LottieDrawable.INFINITE
                // Each branch sets the visibility of both views, because a recycled holder may
                // still show the other kind from an earlier poster.
                binding.lottie.visibility = View.VISIBLE
                binding.ivIcon.visibility = View.GONE
            } else {
                // The service_icon_corner dimension, truncated to whole pixels, is used for all
                // four corners.
                val dp = ResourcesUtils.getDimension(context, R.dimen.service_icon_corner).toInt()
                binding.ivIcon.setCornerRadius(dp, dp, dp, dp)
                ImageLoadUtil.getImageLoader().displayImage(item?.imageUrl, binding.ivIcon)
                binding.tvTitle.text = item?.title
                binding.lottie.visibility = View.GONE
                binding.ivIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Poster?) {
        holder.binding.setVariable(BR.item, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
