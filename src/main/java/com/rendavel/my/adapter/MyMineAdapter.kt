/*
 * Binds a list of Poster items into one of two item layouts, and the UI style picks that layout
 * once when the adapter is built. The init block registers a single item type. decorateItem wraps
 * whichever generated binding it gets in ItemMyMine to reach the same three views, then sets the
 * ad image and the corner badge. bindItem passes the poster and the shared click presenter into
 * the layout's data-binding variables.
 */
package com.rendavel.my.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import com.rendavel.my.BR
import com.rendavel.my.R
import com.rendavel.my.databinding.ItemMyMineBinding
import com.rendavel.my.databinding.ItemMyMineSingaporeBinding
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.widgets.CommonAdFloatingButton
import com.obvalia.talk.baseui.widgets.RedPointNumberView

class MyMineAdapter(context: Context?, list: ObservableArrayList<Poster>) :
    MultiTypeAdapter<Poster>(context, list) {

    /**
     * Copies the same three views out of either generated binding, so decorateItem has one code
     * path for both layouts.
     */
    private class ItemMyMine {
        val adView: CommonAdFloatingButton
        val imgPaint: ImageView
        val redPointView: RedPointNumberView

        constructor(binding: ItemMyMineBinding) {
            adView = binding.adView
            imgPaint = binding.imgPaint
            redPointView = binding.redPointView
        }

        constructor(binding: ItemMyMineSingaporeBinding) {
            adView = binding.adView
            imgPaint = binding.imgPaint
            redPointView = binding.redPointView
        }
    }

    /**
     * Type 0 is the only registered type, so every row uses the layout chosen here from the style
     * at construction time.
     */
    init{
        val layout = if(UIStyleController.isStyle2()){
            R.layout.item_my_mine_singapore
        }else{
            R.layout.item_my_mine
        }
        addItemType(0, layout)
    }

    override fun decorateItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int, extra: Int): Boolean {
        val ui = if(holder.binding is ItemMyMineSingaporeBinding){
            ItemMyMine(holder.binding as ItemMyMineSingaporeBinding)
        }else {
            ItemMyMine(holder.binding as ItemMyMineBinding)
        }

        val poster = items[position]
        val isShowImage = poster.isLottie
        // The lottie flag only changes the first argument to setAd; the URL and the other
        // arguments are the same in both branches.
        if (!isShowImage) {
            ui.adView.setAd(false, poster.imageUrl, null, false)
        } else {
            ui.adView.setAd(true, poster.imageUrl, null, false)
        }

        // Non-empty corner text takes priority over the dot. The dot image is hidden and the text
        // is padded with two spaces on each side, so "new" becomes "  new  ". With no text,
        // cornerdot alone decides whether the dot shows.
        if (TextUtils.isEmpty(poster.cornertext)) {
            if (!poster.cornerdot) {
                ui.imgPaint.visibility = View.GONE
            } else {
                ui.imgPaint.visibility = View.VISIBLE
            }
        } else {
            ui.imgPaint.visibility = View.GONE
            ui.redPointView.setData("  " + poster.cornertext + "  ")
        }

        return true
    }

    /**
     * Sets only data-binding variables; the views that decorateItem changes are set in code
     * instead.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, poster: Poster?) {
        holder.binding.setVariable(BR.poster, poster)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
