/*
 * Binds AppointmentDateTime entries as single-type time-slot cells, each shown as zero-padded
 * HH:MM, and tracks at most one selected entry. A click moves the selection, refreshes the old and
 * new rows, and passes the entry to itemClickPresenter. setSelectedDateTime sets the selection
 * from outside without refreshing any row.
 */
package cn.obvalia.junior.appointment.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerSliceBinding
import cn.obvalia.junior.appointment.model.AppointmentDateTime

import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class AppointmentTimePickerAdapter(context: Context, lists: ObservableArrayList<AppointmentDateTime>) :
    MultiTypeAdapter<AppointmentDateTime>(context, lists) {

    /**
     * Keeps the same list passed to MultiTypeAdapter, so positions here index the adapter's data.
     * The context is MultiTypeAdapter's.
     */
    private val lists: ObservableArrayList<AppointmentDateTime>

    private var selectedDateTime: AppointmentDateTime? = null

    init {
        this.lists = lists
        // View type 0 is the only type registered, so every row uses this layout.
        addItemType(0, R.layout.R)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int,
    ): Boolean {
        val itemBinding = holder.binding;
        val appointDateTime = lists[position]
        (itemBinding as? JuniorAppointmentTimePickerSliceBinding)?.let {
            // Pads each part to two digits: hour 9 and minute 5 give "09:05", while hour 14 and
            // minute 30 give "14:30".
            it.a.text =
                "${
                    if (appointDateTime.hour < 10) {
                        "0"
                    } else {
                        ""
                    }
                }${appointDateTime.hour}:${
                    if (appointDateTime.minute < 10) {
                        "0"
                    } else {
                        ""
                    }
                }${appointDateTime.minute}"
            // The selected style is chosen by equals on AppointmentDateTime, so an equal but
            // distinct object is still shown as selected.
            if (selectedDateTime != null && selectedDateTime!! == lists[position]) {
                it.a.setBackgroundResource(R.drawable.r)
                it.a.setTextColor(ResourcesUtils.getColor(context, R.color.g))
            } else {
                it.a.setBackgroundResource(R.drawable.t)
                it.a.setTextColor(ResourcesUtils.getColor(context, R.color.m))
            }

            it.a.setOnClickListener { view: View ->
                val oldSelect = selectedDateTime;
                val oldSelectPosition = oldSelect?.let {
                    // indexOf gives -1 when the old selection is no longer in the list, and then
                    // no old row is refreshed.
                    lists.indexOf(it)
                } ?: -1
                // The selection is updated before the notifications, so the rebound rows read the
                // new state.
                selectedDateTime = appointDateTime
                if (oldSelectPosition >= 0) {
                    notifyItemChanged(oldSelectPosition)
                }
                notifyItemChanged(position)
                itemClickPresenter?.onItemClick(view, appointDateTime)
            }
        }

        return true
    }

    fun setSelectedDateTime(selected: AppointmentDateTime?) {
        // No row is notified here, so the caller has to refresh the adapter for the change to
        // show.
        selectedDateTime = selected
    }

}
