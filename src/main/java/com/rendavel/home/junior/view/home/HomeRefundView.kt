/*
 * Home-screen section for a makeup amount: setData hides the refund view when no entity is
 * present, and otherwise binds the entity and gives the view a callback that broadcasts a refund
 * refresh over EventBus.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeRefundViewBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.junior.model.MakeupAmount
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class HomeRefundView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<MakeupAmount>> {

    /**
     * Inflated once on first access with attachToRoot false, so the root stays outside parent
     * until whoever calls getRootView adds it.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_refund_view,
            parent,
            false
        ) as ItemJuniorHomeRefundViewBinding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeEntityData<MakeupAmount>?) {
        if (data?.entity == null) {
            binding.vRefundView.isVisible = false
        } else {
            binding.vRefundView.isVisible = true

            binding.vRefundView.bindMakeupAmount(data.entity) {
                // Posts the only RefreshRefund constant, wrapped in Event, on the default bus;
                // subscribers decide what the refresh does.
                EventBus.getDefault().post(Event(RefreshRefund.kRefreshRefund))
            }
        }
    }

}
