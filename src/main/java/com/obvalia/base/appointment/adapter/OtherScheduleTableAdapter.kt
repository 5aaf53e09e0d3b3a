/*
 * Renders a schedule list that mixes day header rows and time-slot rows in one multi-type adapter.
 * getItemType sends each ScheduleTableModel to one of the two layouts registered in init. bindItem
 * passes the model and itemClickPresenter into the data binding. The item decorator set in init
 * calls bindHolderView, which sets what the code itself works out: the formatted day label, and
 * each slot's background, colours, icon and visibility. A slot is drawn occupied or free from
 * schedule.isOccupied, and a free slot's look also depends on the global UI style.
 */
package com.obvalia.base.appointment.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.base.appointment.BR
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.databinding.ViewItemScheduleItemOtherJuniorBinding
import com.obvalia.base.appointment.databinding.ViewItemScheduleTableOtherJuniorBinding
import com.obvalia.base.appointment.module.ReserveType
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.TimeUtil

class OtherScheduleTableAdapter(context: Context?, data: ObservableArrayList<ScheduleTableModel>) :
    MultiTypeAdapter<ScheduleTableModel>(context, data) {

    /**
     * Registers both view types with their layouts, so getItemType must only return one of these
     * two constants.
     */
    init {
        addItemType(ITEM_TYPE_WEEKDAY, R.layout.view_item_schedule_table_other_junior)
        addItemType(ITEM_TYPE_SCHEDULE_ITEM, R.layout.view_item_schedule_item_other_junior)

        // bindHolderView is reached only through this decorator, so without it the day label and
        // slot styling would never be applied.
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
                bindHolderView(holder, position)
            }
        }
    }

    /**
     * Dispatches on the generated binding class, not on viewType, so a binding of any other class
     * is left unchanged.
     */
    private fun bindHolderView(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        when (val binding = holder.binding) {
            is ViewItemScheduleTableOtherJuniorBinding -> {
                val item = getItem(position)
                // A null weekday falls back to 0L and is still formatted, so the row gets a label
                // and does not throw.
                val itemWeekDay = item?.weekday ?: 0L
                val curWeekDay = TimeUtil.formatDate(itemWeekDay)
                val weekDayName = TimeUtils.getWeekdayName(context, itemWeekDay)
                // The label is the formatted date followed by the weekday name in parentheses,
                // with no space between them.
                binding.tableOtherText.text = ("$curWeekDay($weekDayName)")
            }
            is ViewItemScheduleItemOtherJuniorBinding -> {
                val item = getItem(position)
                val schedule = item?.schedule
                binding.titleView.text = schedule?.timeText
                // A null schedule is drawn as a free slot, and its title is set to null, which
                // shows as empty text.
                if (schedule != null && schedule.isOccupied) {
                    binding.subtitleView.visibility = View.VISIBLE
                    binding.iconView.visibility = View.VISIBLE
                    binding.containerLayout.setBackgroundResource(R.drawable.base_appointment_slot_occupied_bg)
                    binding.titleView.setTextColor(ResourcesUtils.getColor(context, R.color.base_appointment_slot_occupied_text))

                    // Course and official classes get a fixed icon, while other reservation types
                    // fall through to the avatar branch.
                    if (schedule.reserveType === ReserveType.kCourseClass) {
                        binding.iconView.setImageResource(R.drawable.base_appointment_icon_course_class)
                    } else if (schedule.reserveType === ReserveType.kOfficialClass) {
                        binding.iconView.setImageResource(R.drawable.base_appointment_icon_official_class)
                    } else {
                        // Other reservation types show the servicer's avatar as a circle, with
                        // R.drawable.default_avatar as the placeholder.
                        schedule.servicer?.let {
                            // With a null servicer no image is set here, so iconView keeps
                            // whatever image was set on it earlier.
                            ImageLoaderImpl.getInstance().displayCircleImage(it.avatarUrl(), binding.iconView, R.drawable.default_avatar)
                        }
                    }
                } else {
                    // Free slots in style 5 get their own background and title colour. Other
                    // styles use R.drawable.base_appointment_slot_free_bg and R.color.base_appointment_slot_free_text.
                    if (UIStyleController.isStyle5()) {
                        binding.containerLayout.setBackgroundResource(R.drawable.base_appointment_slot_free_bg_style5)
                        binding.titleView.setTextColor(
                            ResourcesUtils.getColor(
                                context,
                                R.color.base_appointment_accent
                            )
                        )
                    } else {
                        binding.containerLayout.setBackgroundResource(R.drawable.base_appointment_slot_free_bg)
                        binding.titleView.setTextColor(
                            ResourcesUtils.getColor(
                                context,
                                R.color.base_appointment_slot_free_text
                            )
                        )
                    }
                    // Each branch sets both visibilities explicitly, so a view bound earlier as
                    // the other kind of slot does not keep the wrong state.
                    binding.iconView.visibility = View.GONE
                    binding.subtitleView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Must return only the keys registered in init: true gives ITEM_TYPE_WEEKDAY (1), false gives
     * ITEM_TYPE_SCHEDULE_ITEM (2).
     */
    override fun getItemType(item: ScheduleTableModel): Int {
        return if (item.isWeekDay) {
            ITEM_TYPE_WEEKDAY
        } else {
            ITEM_TYPE_SCHEDULE_ITEM
        }
    }

    /**
     * Both layouts get the same two variables; model may be null, and the presenter is shared by
     * every row.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, model: ScheduleTableModel?) {
        holder.binding.setVariable(BR.model, model)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }

    /**
     * These are the view-type keys that tie getItemType to the layouts registered with
     * addItemType.
     */
    companion object Companion {
        const val ITEM_TYPE_WEEKDAY = 1
        const val ITEM_TYPE_SCHEDULE_ITEM = 2
    }
}
