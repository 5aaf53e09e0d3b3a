/*
 * Shows a single home-page image entry whose picture and route come from a MakeupAmount entity.
 * bind hides the image when the data, its entity or the image address is missing. Otherwise it
 * loads the picture, logs an exposure event, and wires a click that logs events and navigates by
 * route.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeMakeupAmountBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.junior.model.MakeupAmount
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.route.RouterConstants

class HomeMakeupAmountView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<MakeupAmount>> {

    /**
     * Inflated lazily on first access and not attached to parent.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeMakeupAmountBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_makeup_amount,
            parent,
            false
        )!!
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeEntityData<MakeupAmount>?) {
        val makeupAmount = data?.entity
        if (data == null || makeupAmount == null || TextUtils.isEmpty(makeupAmount.headimg)) {
            binding.imgMakeupAmount.visibility = View.GONE
        } else {
            binding.imgMakeupAmount.visibility = View.VISIBLE
            ImageLoaderImpl.getInstance().displayImage(makeupAmount.headimg, binding.imgMakeupAmount)
            // Sent each time bind reaches this branch, so rebinding the same data logs the
            // exposure again.
            UMAnalyticsHelper.onEvent("Home_Kid_Page", "售卖页入口曝光")

            // A click listener is only set when a route exists; otherwise one set by an earlier
            // bind is removed.
            if (!TextUtils.isEmpty(makeupAmount.route)) {
                binding.imgMakeupAmount.setOnClickListener {
                    UMAnalyticsHelper.onEvent("Home_Kid_Page", "售卖页入口点击")
                    // The elvis fallback passes an empty route if route is null when the click
                    // happens.
                    RouterConstants.navigate(context as? Activity?, makeupAmount.route ?: "")
                    // Reads data.entity at click time, and its type becomes part of the event
                    // name.
                    UMAnalyticsHelper.onEvent("Home_Kid_Page","点击补差GO按钮_${data.entity.type}")
                }
            } else {
                binding.imgMakeupAmount.setOnClickListener(null)
            }

        }
    }

}
