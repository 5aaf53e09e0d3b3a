/*
 * Binds each day cell and keeps one selected position. Binding happens through an item decorator;
 * the bindItem override is left empty. A tap stores the tapped position as the selection and
 * passes that day's index to the listener. It then rebinds every cell so that only one is
 * highlighted, and records the click with the tracking helper.
 */
package cn.obvalia.junior.appointment.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ItemStudyPlanEditTimeTableBinding
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class TimeTableAdapter(context: Context, list: ObservableArrayList<TimeTable>) : MultiTypeAdapter<TimeTable>(context, list) {
    companion object {
        private const val TYPE_ITEM_TIME_TABLE = 0
    }

    private var dayListener: ((day: Int) -> Unit)? = null

    /**
     * This is a list position, not the day's index. It starts at 0, so the first cell is
     * highlighted before any tap, without calling the listener.
     */
    private var selectedIndex = 0

    init {
        addItemType(TYPE_ITEM_TIME_TABLE, R.layout.item_study_plan_edit_time_table)

        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
                // All per-cell work happens here, because bindItem does nothing.
                bindTimeTableItem(holder, position)
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, data: TimeTable?) {
    }

    @SuppressLint("RecyclerView")
    private fun bindTimeTableItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        (holder.binding as? ItemStudyPlanEditTimeTableBinding)?.let {
            // The selected cell gets the selected background and white text for both labels; the
            // others get normal colours.
            if (selectedIndex == position) {
                it.c.background = ResourcesUtils.getDrawable(context, R.drawable.appointment_week_bg_selected)
                it.a.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_white))
                it.b.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_white))
            } else {
                it.c.background = ResourcesUtils.getDrawable(context, R.drawable.appointment_week_bg_normal)
                it.a.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_week_en_normal))
                it.b.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_week_zh_normal))
            }

            it.a.text = items[position].en
            it.b.text = items[position].zh

            // The click handler captures the position at bind time. This stays correct because the
            // list never changes after construction.
            it.root.setOnClickListener { v ->
                selectedIndex = position
                // For example, tapping position 6 sends 0, the Sunday entry.
                dayListener?.invoke(items[selectedIndex].index)
                // A full rebind is needed so the previously selected cell loses its highlight.
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }

    /**
     * Passing null stops notifications; the selection is still tracked.
     */
    fun setDayListener(listener: ((day: Int) -> Unit)?) {
        dayListener = listener
    }
}
