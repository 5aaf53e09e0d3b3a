/*
 * Shows each day as a date (MM-dd) and a weekday name, and highlights one of them. The selection
 * is an index into days, starting at 0. The listener hears about the first day during construction
 * and about each tapped day afterwards, after all rows have been redrawn with the new highlight.
 */
package com.obvalia.intensive_reading.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.intensive_reading.R
import com.obvalia.utils.TimeUtil

/**
 * The days that have free slots (day starts in millis). The first day is selected at once; a tap
 * selects another and tells the listener.
 */
class InteractivePictureBookScheduleDaysAdapter(
    private val activity: Activity,
    private val days: ArrayList<Long>,
    private val listener: OnScheduleDayClick?
) : RecyclerView.Adapter<ScheduleDaysViewHolder>() {

    interface OnScheduleDayClick {
        fun onDayClick(day: Long)
    }

    private var selected = 0

    /**
     * Runs inside the constructor, before any caller can attach the adapter to a list; with an
     * empty days list the listener is not called at all.
     */
    init {
        if (days.isNotEmpty()) {
            listener?.onDayClick(days[0])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleDaysViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.intensive_reading_item_schedule_day, parent, false)
        return ScheduleDaysViewHolder(view, view.findViewById(R.id.intensive_reading_day_container),
            view.findViewById(R.id.intensive_reading_day_date), view.findViewById(R.id.intensive_reading_day_weekday))
    }

    override fun onBindViewHolder(holder: ScheduleDaysViewHolder, position: Int) {
        val day = days[position]
        holder.textDate.text = TimeUtil.format(day, "MM-dd")
        holder.textWeekday.text = TimeUtils.getWeekdayName(activity, day)
        holder.layoutItemContainer.setBackgroundResource(
            if (position == selected) R.drawable.intensive_reading_day_selected_bg else R.drawable.intensive_reading_day_bg)
        val color = ResourcesUtils.getColor(activity, if (position == selected) R.color.tab_text_selected else R.color.tab_text_normal)
        holder.textDate.setTextColor(color)
        holder.textWeekday.setTextColor(color)
        holder.itemView.setOnClickListener {
            // Reads the holder's current position rather than the one bound, which may be outdated
            // once rows move.
            selected = holder.adapterPosition
            // A full redraw clears the old highlight and draws the new one.
            notifyDataSetChanged()
            listener?.onDayClick(days[selected])
        }
    }

    override fun getItemCount(): Int = days.size
}
