/*
 * Shows one cell per day with its month-day date and weekday name, and gives the selected cell its
 * own colour. The adapter copies the day list into a list of its own and keeps a selected index
 * into it. setDays swaps the list and pulls an out-of-range index back to 0 without telling the
 * listener. Taps and setSelectedPosition share one range check, redraw all cells and then report
 * the index to the listener.
 */
package com.obvalia.base.appointment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import com.obvalia.base.appointment.R
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.utils.TimeUtil

/**
 * The strip of days above the teacher's time table: one cell per day (date and weekday), the
 * selected one highlighted. Selecting a day, by tap or by setSelectedPosition, tells the listener.
 */
class MyScheduleTableDateAdapter(private val context: Context?, days: ArrayList<Long>?) :
    RecyclerView.Adapter<MyScheduleTableDateAdapter.DateHolder>() {

    interface OnTableDateClickListener {
        /** day is the position in the day list. */
        fun selectDay(day: Int)
    }

    class DateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.base_appointment_date_text)
        val weekdayText: TextView = view.findViewById(R.id.base_appointment_weekday_text)
    }

    private val days = ArrayList<Long>()
    private var selectedPosition = 0
    private var listener: OnTableDateClickListener? = null

    /**
     * Here days is the constructor parameter, which shadows the property. The property and
     * selectedPosition are declared above, so both already exist when this runs.
     */
    init {
        setDays(days)
    }

    fun setDays(days: ArrayList<Long>?) {
        this.days.clear()
        days?.let { this.days.addAll(it) }
        // E.g. day 5 is selected and a 3-day list arrives: the index becomes 0. An empty list also
        // leaves it at 0.
        if (selectedPosition >= this.days.size) {
            selectedPosition = 0
        }
        notifyDataSetChanged()
    }

    fun setOnTableDateClickListener(listener: OnTableDateClickListener?) {
        this.listener = listener
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        if (position < 0 || position >= days.size) {
            return
        }
        selectedPosition = position
        notifyDataSetChanged()
        listener?.selectDay(position)
    }

    fun hasNext(): Boolean = selectedPosition < days.size - 1

    fun hasPrevious(): Boolean = selectedPosition > 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder {
        return DateHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_appointment_item_table_date, parent, false))
    }

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        val day = days[position]
        holder.dateText.text = TimeUtil.format(day, "MM-dd")
        holder.weekdayText.text = TimeUtils.getWeekdayName(context, day)
        val color = if (position == selectedPosition) R.color.base_appointment_date_selected else R.color.base_appointment_date_normal
        holder.dateText.setTextColor(ResourcesUtils.getColor(context, color))
        holder.weekdayText.setTextColor(ResourcesUtils.getColor(context, color))
        // Reads adapterPosition at tap time, not the bound position. A cell no longer in the
        // adapter gives -1, which the range check in setSelectedPosition drops.
        holder.itemView.setOnClickListener { setSelectedPosition(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = days.size
}
