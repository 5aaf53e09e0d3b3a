/*
 * Shows the order card at the top of the home page. bind passes the entity to orderCardView, or
 * TopCardData.default when the entity is absent, so the card always receives data.
 * bindWithPayloads runs a full bind only when there are no payloads or the first payload equals 4.
 * Any other partial update leaves the card as it was.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeOrderCardBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.home.junior.model.TopCardData

class HomeOrderCardView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<TopCardData>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeOrderCardBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_order_card,
            parent,
            false
        )!!
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeEntityData<TopCardData>?) {
        if (data?.entity == null) {
            binding.orderCardView.setOrderCardData(TopCardData.default)
        } else {
            binding.orderCardView.setOrderCardData(data.entity)
        }
    }

    override fun bindWithPayloads(data: HomeEntityData<TopCardData>?, payloads: MutableList<Any>) {

        //1. 走正常流程
        if (payloads.isNotEmpty() && payloads[0] == 4) {
            // payloads[0] is compared with equals, so only a boxed Int 4 matches; a Long 4 or a
            // string would not.
            bind(data)
            return
        }

        //2. 全部进行刷新
        if (payloads.isEmpty()) {
            bind(data)
        }

    }
}
