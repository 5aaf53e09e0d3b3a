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
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.ext.loadLottie

class TabBannerAdapter(context: Context,
                       list: ObservableArrayList<Poster>,
                       private val presenter: ItemClickPresenter<in Poster>) :
    MultiTypeAdapter<Poster>(context, list) {

    init {
        // A presenter that accepts any supertype of Poster also accepts Poster, so this cast only
        // drops the in-projection.
        setItemPresenter(presenter as ItemClickPresenter<Poster>)
        // The style is read once here and only type 0 is registered, so a later style switch does
        // not change this adapter's layout.
        if (UIStyleController.isGlobalStyle()) {
            addItemType<JuniorHomeItemTabBannerGlobalBinding, Poster>(0, R.layout.junior_home_item_tab_banner_global)
        } else {
            addItemType<JuniorHomeItemTabBannerBinding, Poster>(0, R.layout.junior_home_item_tab_banner)
        }
    }

    private fun bindBannerItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val binding = holder.getBinding()
        val data = getItem(position)
        // The two generated binding classes are distinct types, so each layout gets its own
        // identical branch.
        if (binding is JuniorHomeItemTabBannerBinding) {
            if (data?.isLottie() == true) {
                binding.lottie.loadLottie(data.getResourceUrl())
                binding.tvTitle.text = data.getTitle()

                // Loops the animation indefinitely. The visibility swaps matter because a recycled
                // holder may still be showing the other view.
                binding.lottie.repeatCount = LottieDrawable.INFINITE
                binding.lottie.visibility = View.VISIBLE
                binding.ivBanner.visibility = View.GONE
            } else {
                // A null item takes this branch, so the image loader gets a null url and the title
                // is cleared.
                ImageLoadUtil.getImageLoader().displayImage(data?.getResourceUrl(), binding.ivBanner)
                binding.tvTitle.text = data?.getTitle()
                binding.lottie.visibility = View.GONE
                binding.ivBanner.visibility = View.VISIBLE
            }
        } else if (binding is JuniorHomeItemTabBannerGlobalBinding) {
            if (data?.isLottie() == true) {
                binding.lottie.loadLottie(data.getResourceUrl())
                binding.tvTitle.text = data.getTitle()

                binding.lottie.repeatCount = LottieDrawable.INFINITE
                binding.lottie.visibility = View.VISIBLE
                binding.ivBanner.visibility = View.GONE
            } else {
                ImageLoadUtil.getImageLoader().displayImage(data?.getResourceUrl(), binding.ivBanner)
                binding.tvTitle.text = data?.getTitle()
                binding.lottie.visibility = View.GONE
                binding.ivBanner.visibility = View.VISIBLE
            }
        }
    }

    override fun onBindItemView(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        bindBannerItem(holder, position)
        return true
    }

    override fun bindVariables(holder: BindingViewHolder<out ViewDataBinding>, poster: Poster?) {
        holder.getBinding().setVariable(BR.item, poster)
        holder.getBinding().setVariable(BR.presenter, getItemPresenter())
    }
}
