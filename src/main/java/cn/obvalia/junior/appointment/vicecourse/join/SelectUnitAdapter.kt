/*
 * Adapter for ViceCourseUnit rows using a single layout. Binding passes each unit and the click
 * presenter as info and presenter. The decorator sets the color of a by the unit's selected flag:
 * primary when true, secondary when false or null. It also hides b on the last row only.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemSelectUnitBinding
import cn.obvalia.junior.appointment.model.ViceCourseUnit
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class SelectUnitAdapter(context: Context?, list: ObservableArrayList<ViceCourseUnit>) :
    MultiTypeAdapter<ViceCourseUnit>(context, list) {

    init {
        this.addItemType(0, R.layout.junior_appointment_view_item_select_unit)
        // Like the time adapter, the decorator uses the position and ignores the type.
        this.itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                updateItemView(holder, position)
            }
        }
    }

    private fun updateItemView(holder: BindingViewHolder<*>, position: Int) {
        if (this.context == null) {
            return
        }
        (holder.binding as? JuniorAppointmentViewItemSelectUnitBinding)?.let {
            val unit = this.getItem(position)
            val selected = unit?.selected

            // A null unit or null flag takes the same secondary color as an unselected unit.
            if (selected != null) {
                if (selected) {
                    it.a.setTextColor(ResourcesUtils.getColor(this.context, R.color.junior_appointment_text_primary))
                } else {
                    it.a.setTextColor(ResourcesUtils.getColor(this.context, R.color.junior_appointment_text_secondary))
                }
            } else {
                it.a.setTextColor(ResourcesUtils.getColor(this.context, R.color.junior_appointment_text_secondary))
            }

            // Example: with 4 items, position 3 hides b and positions 0 to 2 show it. Both
            // branches set visibility so a reused holder does not keep the last row's state.
            if (position == this.items.size - 1) {
                it.b.visibility = View.GONE
            } else {
                it.b.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The layout must declare info and presenter variables.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, unit: ViceCourseUnit?) {
        holder.binding.setVariable(BR.info, unit)
        holder.binding.setVariable(BR.presenter, this.itemClickPresenter)
    }
}
