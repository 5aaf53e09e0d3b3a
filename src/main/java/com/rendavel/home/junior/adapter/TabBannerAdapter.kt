/*
 * Binds tab banner posters, each shown with a title and either a looping Lottie animation or a
 * static image. The caller supplies the click presenter, which bindItem exposes to the layout
 * together with the poster. The decorator hook then fills in the visuals by position. Which of the
 * two layouts is used is fixed when the adapter is created.
 */
package com.rendavel.home.junior.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieDrawable
import com.rendavel.home.BR
import com.rendavel.home.R
import com.rendavel.home.databinding.JuniorHomeItemTabBannerBinding
import com.rendavel.home.databinding.JuniorHomeItemTabBannerGlobalBinding
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.ext.loadLottie

class TabBannerAdapter(context: Context,
                       list: ObservableArrayList<Poster>,
                       private val presenter: ItemClickPresenter<in Poster>) :
    MultiTypeAdapter<Poster>(context, list) {

    init {
        // A presenter that accepts Poster or any supertype can handle every Poster, so narrowing
        // its declared type to the base class's parameter type holds.
        itemClickPresenter = presenter as ItemClickPresenter<Poster>
        // The style flag is read only here, so a later style change does not switch this adapter's
        // layout.
        if (UIStyleController.isStyle1()) {
            addItemType(0, R.layout.junior_home_item_tab_banner_global)
        } else {
            addItemType(0, R.layout.junior_home_item_tab_banner)
        }
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                onBindItemView(holder, position, itemType)
            }
        }
    }

    private fun bindBannerItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.binding
        // getItem may yield null, and the safe calls below then send a null URL and title to the
        // static-image branch.
        val data = getItem(position)
        if (binding is JuniorHomeItemTabBannerBinding) {
            if (data?.isLottie == true) {
                binding.lottie.loadLottie(data.imageUrl)
                binding.tvTitle.text = data.title

                // Lottie content repeats forever, and the static image is hidden so only one of
                // the two views shows.
                binding.lottie.repeatCount = LottieDrawable.INFINITE
                binding.lottie.visibility = View.VISIBLE
                binding.ivBanner.visibility = View.GONE
            } else {
                ImageLoadUtil.getImageLoader().displayImage(data?.imageUrl, binding.ivBanner)
                binding.tvTitle.text = data?.title
                binding.lottie.visibility = View.GONE
                binding.ivBanner.visibility = View.VISIBLE
            }
        } else if (binding is JuniorHomeItemTabBannerGlobalBinding) {
            if (data?.isLottie == true) {
                binding.lottie.loadLottie(data.imageUrl)
                binding.tvTitle.text = data.title

                binding.lottie.repeatCount = LottieDrawable.INFINITE
                binding.lottie.visibility = View.VISIBLE
                binding.ivBanner.visibility = View.GONE
            } else {
                ImageLoadUtil.getImageLoader().displayImage(data?.imageUrl, binding.ivBanner)
                binding.tvTitle.text = data?.title
                binding.lottie.visibility = View.GONE
                binding.ivBanner.visibility = View.VISIBLE
            }
        }
    }

    private fun onBindItemView(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        bindBannerItem(holder, position)
        return true
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, poster: Poster?) {
        holder.binding.setVariable(BR.item, poster)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
