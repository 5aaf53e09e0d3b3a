/*
 * Binds a HomeEntityData<TopCardData> into the itemView of a lazily inflated order-card layout.
 * When the data or its entity is null, TopCardData.default is used instead, so the card is filled
 * on every call. Partial updates trigger a rebind only for a payload list that starts with 7,
 * while an empty payload list means a full update.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeOrderCardBinding
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.home.junior.model.TopCardData

class HomeOrderCardView(val context: Context, val parent: ViewGroup):
    IHomeView<HomeEntityData<TopCardData>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeOrderCardBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_order_card,
            parent,
            false,
        )
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeEntityData<TopCardData>?) {
        if (data?.entity == null) {
            binding.itemView.setOrderCardData(TopCardData.default)
        } else {
            binding.itemView.setOrderCardData(data.entity)
        }
    }

    override fun setDataWithPayloads(data: HomeEntityData<TopCardData>?, payloads: List<Any>) {
        // Rebind on a full update or when the first payload is 7
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked: [7, 3] rebinds, but [3, 7] does nothing.
            if (payloads[0] == 7) {
                setData(data)
            }
        } else {
            setData(data)
        }
    }

}
