/*
 * Adapter for OpenTime items that all use one layout. bindItem hands each item and the shared
 * click presenter to data binding. The decorator registered in init restyles the binding's a by
 * the item's selected flag and sets its text from formatTime. Selected items get the selected
 * background and color. Unselected items, null flags and null items all get the normal background
 * and the primary text color.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemItemSelectDateBinding
import cn.obvalia.junior.appointment.model.OpenTime
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class SelectTimeAdapter(context: Context?, list: ObservableArrayList<OpenTime>) :
    MultiTypeAdapter<OpenTime>(context, list) {

    init {
        // Only type 0 is registered, so every row inflates this layout.
        addItemType(0, R.layout.junior_appointment_view_item_item_select_date)
        // The decorator ignores the type argument and styles purely by position.
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                updateItemView(holder, position)
            }
        }
    }

    /**
     * Without a context the drawables and colors cannot be resolved, so the row is left as it is.
     */
    private fun updateItemView(holder: BindingViewHolder<*>, position: Int) {
        if (context == null) {
            return
        }

        (holder.binding as? JuniorAppointmentViewItemItemSelectDateBinding)?.let {
            val openTime = getItem(position)
            val selected = openTime?.selected

            // A null flag, from either a null item or a null selected, is styled exactly like
            // false.
            if (selected != null) {
                if (selected) {
                    it.a.background =
                        ResourcesUtils.getDrawable(
                            context,
                            R.drawable.junior_appointment_bg_time_selected
                        )
                    it.a.setTextColor(
                        ResourcesUtils.getColor(
                            context,
                            R.color.junior_appointment_text_selected
                        )
                    )
                } else {
                    it.a.background =
                        ResourcesUtils.getDrawable(
                            context,
                            R.drawable.junior_appointment_bg_time_normal
                        )
                    it.a.setTextColor(
                        ResourcesUtils.getColor(
                            context,
                            R.color.junior_appointment_text_primary
                        )
                    )
                }
            } else {
                it.a.background =
                    ResourcesUtils.getDrawable(
                        context,
                        R.drawable.junior_appointment_bg_time_normal
                    )
                it.a.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.junior_appointment_text_primary
                    )
                )
            }

            // A null item sets null text.
            it.a.text = openTime?.formatTime
        }
    }

    /**
     * The layout must declare variables named openTime and presenter for these calls to bind.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, openTime: OpenTime?) {
        holder.binding.setVariable(
            BR.openTime,
            openTime
        )
        holder.binding.setVariable(
            BR.presenter,
            itemClickPresenter
        )
    }
}
