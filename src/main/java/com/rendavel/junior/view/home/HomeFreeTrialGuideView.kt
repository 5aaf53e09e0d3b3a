/*
 * Shows a free-trial entry when the bound entity string is non-empty and hides it otherwise. The
 * string is used as a route: tapping the entry navigates to it, logs a click event and tracks an
 * event with the common parameters.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeFreeTrialBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.baseservice.route.RouterConstants

class HomeFreeTrialGuideView(val context: Context, val parent: ViewGroup) : IHomeView<HomeEntityData<String?>?> {
    private val binding: ItemJuniorHomeFreeTrialBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeFreeTrialBinding>(LayoutInflater.from(context), R.layout.item_junior_home_free_trial, parent, false)
    }

    override val rootView: View
        get() = binding.getRoot()
    override fun bind(data: HomeEntityData<String?>?) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // entry.
        if (data == null || TextUtils.isEmpty(data!!.entity)) {
            binding.freeTrialEntry.setVisibility(View.GONE)
        } else {
            binding.freeTrialEntry.setVisibility(View.VISIBLE)
            binding.freeTrialEntry.setOnClickListener(View.OnClickListener {
                // There is no fallback activity here, so a context that is not an Activity is
                // passed to navigate as null.
                val activity = context as? Activity
                RouterConstants
                    .navigate(activity, data!!.entity!!)
                UMAnalyticsHelper.onEvent("Home_Kid_Page", "首页点击申请试听")
                UMAnalyticsHelper.trackEvent(context, false, 2, Util.getCommonParams(), "1.2_Homepage_page.2_Default_area.2_A512743_ele")
            })
        }
    }

}
