/*
 * Binds each AutoAppointment in an observable list to one row layout that shows its first
 * scheduled time, a circular teacher avatar and the teacher name. All binding is done in the item
 * decorator set in init, which is why bindItem is left empty.
 */
package com.rendavel.app.common.push.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.app.common.R
import com.rendavel.app.common.databinding.AdapterAutoAppointmentBinding
import com.rendavel.app.common.push.model.AutoAppointment
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.TimeUtil

class AutoAppointmentAdapter(context: Context, list: ObservableArrayList<AutoAppointment>) :
    MultiTypeAdapter<AutoAppointment>(context, list) {
    // 0 单个日程
    init {
        // Type 0 is the only item type registered here.
        addItemType(0, R.layout.adapter_auto_appointment)
        itemDecorator = object : ItemDecorator {
          override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
            val binding = holder.binding
            val appointment = getItem(position)
            // Bindings of any other type are skipped without touching the row.
            if (binding is AdapterAutoAppointmentBinding) {
                // firstschedule is scaled by 1000 before formatting, e.g. 90 becomes 90000. The
                // pattern gives month-day, weekday and hour:minute.
                binding.tvTime.text = TimeUtil.format(
                    appointment.firstschedule * 1000,
                    "MM-dd（E）HH:mm"
                )
                ImageLoaderImpl.getInstance().displayCircleImage(
                    appointment.teaavatar, binding.ivAvatar,
                    R.mipmap.default_avatar
                )
                binding.tvName.text = appointment.teaname
            }
          }
        }


    }

    override fun bindItem(holder: BindingViewHolder<*>, item: AutoAppointment?) {

    }
}
