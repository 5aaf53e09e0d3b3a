/*
 * Shows a refund amount card when the bound data carries an entity and hides the card otherwise.
 * The card gets a callback that posts a refund refresh event on the default EventBus for any
 * subscriber of that event.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeRefundViewBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.junior.model.MakeupAmount
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class HomeRefundView(
    val context: Context,
    val parent: ViewGroup
) : IHomeView<HomeEntityData<MakeupAmount?>?> {

    override fun bind(data: HomeEntityData<MakeupAmount?>?) {
        if (data == null || data.entity == null) {
            binding.refundView.visibility = View.GONE
        } else {
            binding.refundView.visibility = View.VISIBLE
            // The card decides when to invoke this lambda; each call posts a new Event built from
            // RefreshRefund.kRefreshRefund.
            binding.refundView.bindMakeupAmount(data.entity) {
                EventBus.getDefault().post(Event(RefreshRefund.kRefreshRefund))
            }
        }
    }

    override val rootView: View
        get() = binding.root

    private val binding: ItemJuniorHomeRefundViewBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_refund_view, parent, false) as ItemJuniorHomeRefundViewBinding
    }
}
