/*
 * Shows one tappable image for a home-screen item, taken from the headimg of a
 * HomeEntityData<MakeupAmount>, with route as the tap destination. The binding is inflated lazily,
 * so the first call to either getRootView or setData creates the layout, and both use the same
 * instance afterwards. setData hides the image when there is nothing to show. Otherwise it loads
 * the image, logs an analytics event, and then sets or clears the click handler. Payload updates
 * go through IHomeView's own setDataWithPayloads.
 */
package com.rendavel.home.junior.view.home

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeMakeupAmountBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.junior.model.MakeupAmount
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.route.RouterConstants

class HomeMakeupAmountView(
    val context: Context,
    val parent: ViewGroup,
) : IHomeView<HomeEntityData<MakeupAmount>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeMakeupAmountBinding>(
            LayoutInflater.from(context), R.layout.item_junior_home_makeup_amount, parent, false,
        )
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeEntityData<MakeupAmount>?) {

        // Null data, a null entity and a null or empty headimg all hide the image and return
        // before any listener work, so a hidden image gets no new handler.
        if (data?.entity == null || TextUtils.isEmpty(data.entity.headimg)) {
            binding.txtMark.visibility = View.GONE
            return
        }

        binding.txtMark.visibility = View.VISIBLE
        ImageLoadUtil.getImageLoader()
            .displayImage(data.entity.headimg, binding.txtMark)

        // This event is logged on every setData call that shows the image, so rebinding the same
        // data logs it again.
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "售卖页入口曝光")

        // A click listener is set only when route is non-empty; otherwise any earlier one is cleared.
        if (!TextUtils.isEmpty(data.entity.route)) {
            // The lambda captures this call's data, so each setData with a non-empty route
            // replaces the previous handler and its entity.
            binding.txtMark.setOnClickListener {
                UMAnalyticsHelper.onEvent("Home_Kid_Page", "售卖页入口点击")
                // The cast yields null when context is not an Activity. The `?: ""` only satisfies
                // the non-null parameter, since the check above already excludes a null route.
                RouterConstants.navigate(context as? Activity, data.entity.route ?: "")
                UMAnalyticsHelper.onEvent(
                    "Home_Kid_Page",
                    "点击补差GO按钮_${data.entity.type}"
                )
            }
        } else {
            binding.txtMark.setOnClickListener(null)
        }
    }

    override fun setDataWithPayloads(data: HomeEntityData<MakeupAmount>?, payloads: List<Any>) {
        super.setDataWithPayloads(data, payloads)
    }

}
