/*
 * Binds each goods item into a grid cell showing its thumbnail, its name and either an owned label
 * or a price, and styles the name when the item is in use. Clicking a cell toggles isUsing on the
 * items of the shared list. Choosing a mutex item clears the other items of the same classify
 * group. Each click posts a selection event on the default EventBus and redraws the grid.
 */
package com.obvalia.cabin

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.cabin.model.Goods
import com.obvalia.cabin.model.GoodsList
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class CabinGoodsAdapter(context: Context?, list: BaseList<out Goods>?)
    : BaseListAdapter<Goods>(context, list) {

    /**
     * Reuses convertView when it is given; a new row gets a ViewHolder stored in its tag, so the
     * cast below works for both fresh and recycled views.
     */
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convert : View? = convertView
        if (convert == null) {
            val holder = ViewHolder()
            val root = LayoutInflater.from(mContext).inflate(R.layout.view_item_cabin_goods, null)
            holder.imvTiny = root.findViewById(R.id.imvTiny)
            holder.tvName = root.findViewById(R.id.tvName)
            holder.tvStatus = root.findViewById(R.id.tvStatus)
            holder.container = root.findViewById(R.id.container)
            root.tag = holder
            convert = root
        }

        val holder = convert.tag as ViewHolder
        val goods = getItem(position) as Goods

        ImageLoadUtil.imageLoader().displayImage(goods.tiny, holder.imvTiny)
        holder.tvName.text = goods.getGoodsName()
        // Both branches set the compound drawable because a recycled view may still carry the
        // price icon from an earlier item.
        if (goods.isBuy) {
            holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.tvStatus.text = mContext.getString(R.string.cabin_goods_owned)
        } else {
            holder.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_price, 0, 0, 0)
            holder.tvStatus.text = goods.price.toString()
        }

        if (goods.isUsing) {
            holder.tvName.setBackgroundResource(R.drawable.bg_goods_using)
            holder.tvName.setTextColor(ResourcesUtils.getColor(mContext, R.color.goods_name_using))
        } else {
            holder.tvName.setBackgroundResource(R.color.goods_name_bg)
            holder.tvName.setTextColor(ResourcesUtils.getColor(mContext, R.color.goods_name_normal))
        }

        // The listener is replaced on every bind, so it always acts on the item now shown at this
        // position.
        holder.container.setOnClickListener {
            if (!TextUtils.isEmpty(mEventId)) {
                UMAnalyticsHelper.onEvent(mContext,mEventId,mEventLabel)
            }

            if (goods.isUsing) {
                goods.isUsing = false

                // Unselecting a mutex item falls back to the group's default from getDefault, but
                // only when the list is a GoodsList; otherwise nothing in the group stays selected
                // and GoodsUnSelected is posted.
                val list = mList as? GoodsList
                var defaultGoods: Goods? = null
                if (goods.mutex) {
                    list?.let {
                        defaultGoods = it.getDefault(goods.classify)
                    }
                }

                if (defaultGoods != null) {
                    // The default is matched to a list entry by goodsid rather than by reference,
                    // and only the first match is marked in use.
                    for (index in 0 until mList.itemCount()) {
                        val itemGoods = mList!!.itemAt(index)
                        if (((defaultGoods as Goods).goodsid == (itemGoods as Goods).goodsid)) {
                            itemGoods.isUsing = true
                            break
                        }
                    }

                    val event = Event(GoodsEventType.GoodsSelected)
                    event.setData(defaultGoods)
                    EventBus.getDefault().post(event)
                } else {
                    val event = Event(GoodsEventType.GoodsUnSelected)
                    event.setData(goods)
                    EventBus.getDefault().post(event)
                }
            } else {
                goods.isUsing = true
                val event = Event(GoodsEventType.GoodsSelected)
                event.setData(goods)
                EventBus.getDefault().post(event)

                // For example, with items A and B in classify 3 and A in use, choosing mutex item
                // B clears A, while B itself is skipped by its goodsid.
                if (goods.mutex) {
                    for (index in 0 until mList.itemCount()) {
                        val itemGoods = mList.itemAt(index)
                        if (goods.goodsid != itemGoods.goodsid && itemGoods.classify == goods.classify) {
                            itemGoods.isUsing = false
                        }
                    }
                }
            }

            // Redraws every cell, because the flags of other items may have changed as well.
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return convert
    }

    private class ViewHolder {
        lateinit var imvTiny: ImageView
        lateinit var tvName: TextView
        lateinit var tvStatus: TextView
        lateinit var container: View
    }
}
