/*
 * Binds service posters in one layout, in two passes per row. First bindItem hands the poster and
 * the click presenter to the layout's data-binding variables. Then the decorator's bindService
 * chooses between a looping Lottie animation and a rounded static image. Only one of the two is
 * made visible, and the poster title is set in both cases.
 */
package com.rendavel.junior.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.airbnb.lottie.LottieDrawable
import com.rendavel.junior.home.BR
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.JuniorHomeItemServiceBinding
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.ext.playLottie

internal class JuniorHomeServiceAdapter(
    context: Context,
    list: ObservableArrayList<Poster>,
    presenter: ItemClickPresenter<in Poster>,
) :
    MultiTypeAdapter<Poster>(context, list) {
    /**
     * This is an unchecked cast from the contravariant parameter, so the presenter can be stored
     * as the base adapter's Poster-typed itemClickPresenter.
     */
    private val presenter: ItemClickPresenter<Poster> =
        presenter as ItemClickPresenter<Poster>

    init {
        addItemType(0, R.layout.junior_home_item_service)
        itemDecorator = object : ItemDecorator {
            override fun decorate(
                holder: BindingViewHolder<out ViewDataBinding>,
                position: Int,
                type: Int
            ) {
                bindService(holder, position)
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, data: Poster?) {
        holder.binding.setVariable(BR.info, data)
        // The shared itemClickPresenter is reassigned on each bind before it is passed to the
        // layout.
        itemClickPresenter = presenter
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }

    private fun bindService(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // getItem may yield null. The Lottie branch is skipped in that case, and the image branch
        // uses safe calls.
        val poster = getItem(position)
        // Rows with any other binding type are left as bound by bindItem.
        if (binding is JuniorHomeItemServiceBinding) {
            if (poster?.isLottie == true) {
                binding.title.text = poster.title
                playLottie(binding.lottie, poster.imageUrl)
                // Lottie posters loop forever, and the static image is hidden.
                binding.lottie.repeatCount = LottieDrawable.INFINITE
                binding.lottie.visibility = View.VISIBLE
                binding.image.visibility = View.GONE
            } else {
                // The dimension is truncated to an int and applied to all four corners.
                val cornerRadius = ResourcesUtils.getDimension(context, R.dimen.card_corner_radius).toInt()
                binding.image.setCornerRadius(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                )
                ImageLoaderImpl.getInstance().displayImage(poster?.imageUrl, binding.image)
                binding.title.text = poster?.title
                // Both visibilities are set in each branch because recycled rows may have been
                // shown in the other mode before.
                binding.lottie.visibility = View.GONE
                binding.image.visibility = View.VISIBLE
            }
        }
    }
}
