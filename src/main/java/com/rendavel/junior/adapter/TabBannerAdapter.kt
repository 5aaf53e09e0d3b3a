/*
 * Shows poster banners, each as either a looping Lottie animation or a static image, together with
 * a title. Only item type 0 is registered, and the style flag, read once at construction, decides
 * which layout backs it. The decorator fills the views according to the binding class, while
 * bindItem sets the poster and the caller-supplied click presenter as data-binding variables.
 */
package com.rendavel.junior.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.webimage.ImageLoaderImpl
import com.airbnb.lottie.LottieDrawable
import com.rendavel.junior.home.BR
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.JuniorHomeItemTabBannerBinding
import com.rendavel.junior.home.databinding.JuniorHomeItemTabBannerGlobalBinding
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.ext.playLottie

class TabBannerAdapter(context: Context, list: ObservableArrayList<Poster>, presenter: ItemClickPresenter<Poster>) : MultiTypeAdapter<Poster>(context, list) {

    /**
     * Kept so that bindItem can install it; the click behaviour is supplied by whoever builds the
     * adapter.
     */
    private val presenter: ItemClickPresenter<Poster> = presenter

    init {
        // The style is checked only here, so a style change after construction does not switch
        // this adapter's layout.
        if (UIStyleController.isStyle1()) {
            this.addItemType(0, R.layout.junior_home_item_tab_banner_global)
        } else {
            this.addItemType(0, R.layout.junior_home_item_tab_banner)
        }

        this.itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                this@TabBannerAdapter.bindBannerItem(holder, position)
            }
        }
    }

    private fun bindBannerItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        val viewBinding = holder.binding
        // getItem may return null. In that case the static-image branch is taken and passes a null
        // URL and title.
        val banner = this.getItem(position)

        if (viewBinding is JuniorHomeItemTabBannerBinding) {
            // Comparing isLottie == true sends a null banner or a null flag to the static branch.
            // Both branches set both visibilities because a recycled holder may still show the
            // other mode.
            if (banner?.isLottie == true) {
                viewBinding.lottie.playLottie(banner.imageUrl)
                viewBinding.tvTitle.text = banner.title
                // The repeat count is set right after playLottie starts the animation, so it keeps
                // looping.
                viewBinding.lottie.repeatCount = LottieDrawable.INFINITE
                viewBinding.lottie.visibility = View.VISIBLE
                viewBinding.ivBanner.visibility = View.GONE
            } else {
                ImageLoaderImpl.getInstance().displayImage(banner?.imageUrl, viewBinding.ivBanner)
                viewBinding.tvTitle.text = banner?.title

                viewBinding.lottie.visibility = View.GONE
                viewBinding.ivBanner.visibility = View.VISIBLE
            }

        } else if (viewBinding is JuniorHomeItemTabBannerGlobalBinding) {
            // This repeats the plain-layout logic because the two binding classes have views with
            // the same names but no shared type.
            if (banner?.isLottie == true) {
                viewBinding.lottie.playLottie(banner.imageUrl)
                viewBinding.tvTitle.text = banner.title
                viewBinding.lottie.repeatCount = LottieDrawable.INFINITE
                viewBinding.lottie.visibility = View.VISIBLE
                viewBinding.ivBanner.visibility = View.GONE
            } else {
                ImageLoaderImpl.getInstance().displayImage(banner?.imageUrl, viewBinding.ivBanner)
                viewBinding.tvTitle.text = banner?.title

                viewBinding.lottie.visibility = View.GONE
                viewBinding.ivBanner.visibility = View.VISIBLE
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Poster?) {
        holder.binding.setVariable(BR.info, item)

        // The same presenter is reassigned to the adapter-wide field on every bind before being
        // handed to the binding.
        this.itemClickPresenter = presenter
        holder.binding.setVariable(BR.presenter, this.itemClickPresenter)
    }

}
