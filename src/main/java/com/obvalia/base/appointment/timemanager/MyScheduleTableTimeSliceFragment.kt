/*
 * The slots come from the MyOpenedScheduleList shared by the parent fragment, which must implement
 * ScheduleQueryList; otherwise the list is null and the grid stays empty. Between onViewCreated
 * and onDestroyView the page listens for list updates, and each update copies its day's slots into
 * the adapter's backing list. A toggle posts the stamps to "/reserve/table/set" and then refreshes
 * the shared list, so the new state reaches the grid through onListUpdate.
 */
package com.obvalia.base.appointment.timemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.model.MyOpenedScheduleList
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * One day of the teacher's time table: the day's slots in a grid. A tap opens or closes a free
 * slot; in multi-select mode taps only mark slots, and leaving the mode opens or closes all the
 * marked ones in one request.
 */
class MyScheduleTableTimeSliceFragment : Fragment(), BaseList.OnListUpdateListener {

    /** The hosting fragment, which owns the table the pages share. */
    interface ScheduleQueryList {
        fun getScheduleList(): MyOpenedScheduleList?
    }

    private var gridView: GridView? = null
    /**
     * The current day's slots, rebuilt on each list update; the adapter reads them by position.
     */
    private val slots = ArrayList<Schedule>()
    /**
     * Marks are kept by stamp, not position, so a reload that reorders or drops slots does not
     * move a mark onto another slot.
     */
    private val marked = HashSet<Long>()
    private var multiSelect = false

    /**
     * Index into the list's days(); 0 when the fragment has no arguments.
     */
    private val dayIndex: Int
        get() = arguments?.getInt(KEY_DAY_INDEX) ?: 0

    /**
     * Looked up on each use, so it is null while the parent is not a ScheduleQueryList.
     */
    private val scheduleList: MyOpenedScheduleList?
        get() = (parentFragment as? ScheduleQueryList)?.getScheduleList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.base_appointment_fragment_time_slice, container, false)
        gridView = view.findViewById(R.id.base_appointment_slice_grid)
        gridView?.adapter = sliceAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is undone in onDestroyView. The immediate onListUpdate fills the grid from
        // data the list already holds.
        scheduleList?.registerOnListUpdateListener(this)
        onListUpdate()
    }

    override fun onDestroyView() {
        scheduleList?.unregisterOnListUpdateListener(this)
        super.onDestroyView()
    }

    override fun onListUpdate() {
        slots.clear()
        scheduleList?.let { list ->
            val days = list.days()
            // An index past the loaded days leaves the grid empty, e.g. index 6 when only 5 days
            // came back.
            if (dayIndex < days.size) {
                slots.addAll(list.getByDay(days[dayIndex]))
            }
        }
        sliceAdapter.notifyDataSetChanged()
    }

    /**
     * Turning the mode off sends the marked slots.
     */
    fun setMultiSelect(multiSelect: Boolean) {
        if (this.multiSelect == multiSelect) {
            return
        }
        this.multiSelect = multiSelect
        if (!multiSelect && marked.isNotEmpty()) {
            // Only marked stamps still present among the current slots are sent, in slot order.
            toggleSlots(slots.filter { marked.contains(it.stamp) })
        }
        // Marks are cleared in both directions, so entering the mode always starts with none.
        marked.clear()
        sliceAdapter.notifyDataSetChanged()
    }

    private fun onSlotClicked(slot: Schedule) {
        // A booked slot stays as it is.
        if (slot.isOccupied) {
            return
        }
        if (multiSelect) {
            // remove returns false when the stamp was not marked, so the first tap adds it and a
            // second tap removes it.
            if (!marked.remove(slot.stamp)) {
                marked.add(slot.stamp)
            }
            sliceAdapter.notifyDataSetChanged()
        } else {
            toggleSlots(listOf(slot))
        }
    }

    /**
     * Opens the given slots when the first of them is closed, otherwise closes them, then reloads
     * the table.
     */
    private fun toggleSlots(toggled: List<Schedule>) {
        if (toggled.isEmpty()) {
            return
        }
        // Stamps 1000 and 1800 give "1000,1800".
        val stamps = toggled.joinToString(",") { it.stamp.toString() }
        HttpTaskBuilder("/reserve/table/set")
            .addParam("stamps", stamps)
            .addParam("open", !toggled[0].isOpen)
            .setLifecycleOwner(this)
            .setListener { task ->
                if (!task.result.success) {
                    RendavelToastUtils.showShortToast(task.result.errorMessage())
                }
                // The refresh also runs after a failure, so the grid shows the server's state
                // again.
                scheduleList?.refresh()
            }
            .execute()
    }

    private val sliceAdapter = object : BaseAdapter() {
        override fun getCount(): Int = slots.size

        override fun getItem(position: Int): Any = slots[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.base_appointment_item_time_slice, parent, false)
            val slot = slots[position]
            val text = view.findViewById<TextView>(R.id.base_appointment_slice_time)
            text.text = slot.timeText
            // Booked wins over marked, and marked over open or closed.
            val background = when {
                slot.isOccupied -> R.drawable.base_appointment_slice_booked
                marked.contains(slot.stamp) -> R.drawable.base_appointment_slice_marked
                slot.isOpen -> R.drawable.base_appointment_slice_open
                else -> R.drawable.base_appointment_slice_closed
            }
            view.setBackgroundResource(background)
            // Open and booked slots share one text colour, and closed slots use the other.
            text.setTextColor(ResourcesUtils.getColor(context,
                if (slot.isOpen || slot.isOccupied) R.color.base_appointment_slice_text_open
                else R.color.base_appointment_slice_text_closed))
            // Set on every bind because a recycled convertView would otherwise keep the previous
            // slot's listener.
            view.setOnClickListener { onSlotClicked(slot) }
            return view
        }
    }

    companion object {
        private const val KEY_DAY_INDEX = "day_index"

        /**
         * The index goes into the arguments so it survives the fragment being recreated.
         */
        fun newInstance(dayIndex: Int): MyScheduleTableTimeSliceFragment {
            return MyScheduleTableTimeSliceFragment().apply {
                arguments = Bundle().apply { putInt(KEY_DAY_INDEX, dayIndex) }
            }
        }
    }
}
