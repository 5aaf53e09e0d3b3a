/*
 * Shows slot start times for one day, taking either every slot or only those with mRecommend set.
 * allSchedules keeps a copy of the full list, and shown is the filtered view the rows read from;
 * both setters rebuild shown and redraw. The chosen slot is remembered by its mStamp, so it stays
 * marked when the filter or list changes, as long as that stamp is still present.
 */
package com.obvalia.intensive_reading.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.model.InteractivePictureBookSchedule
import com.obvalia.utils.TimeUtil

/**
 * The free slots of one day, only the recommended ones while showRecommend is on. A taken slot
 * cannot be picked; picking another marks it and tells the listener.
 */
class InteractivePictureBookScheduleSlicesAdapter(
    private val activity: Activity,
    schedules: ArrayList<InteractivePictureBookSchedule>,
    private var showRecommend: Boolean,
    private val listener: OnScheduleSliceClick?
) : RecyclerView.Adapter<ScheduleSlicesViewHolder>() {

    interface OnScheduleSliceClick {
        fun onSliceClick(slice: InteractivePictureBookSchedule)
    }

    private var allSchedules = ArrayList(schedules)
    /**
     * Must stay below allSchedules: filter() reads it, and it is not yet set while the fields
     * above it are being initialized.
     */
    private var shown = filter()
    private var selectedStamp = 0L

    private fun filter(): List<InteractivePictureBookSchedule> =
        if (showRecommend) allSchedules.filter { it.mRecommend } else allSchedules

    fun setSchedules(schedules: ArrayList<InteractivePictureBookSchedule>) {
        allSchedules = ArrayList(schedules)
        shown = filter()
        notifyDataSetChanged()
    }

    fun setShowRecommend(showRecommend: Boolean) {
        this.showRecommend = showRecommend
        shown = filter()
        notifyDataSetChanged()
    }

    /**
     * Redraws the slot booked just now as taken.
     */
    fun updateSchedule(schedule: InteractivePictureBookSchedule?) {
        schedule ?: return
        // Changes the passed object itself; the row redraws as taken only if that same object is
        // in the shown list, and the taken look is checked before the selected one.
        schedule.mReserved = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleSlicesViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.intensive_reading_item_schedule_slice, parent, false)
        return ScheduleSlicesViewHolder(view, view.findViewById(R.id.intensive_reading_slice_container),
            view.findViewById(R.id.intensive_reading_slice_time))
    }

    override fun onBindViewHolder(holder: ScheduleSlicesViewHolder, position: Int) {
        val slice = shown[position]
        // mStamp is in seconds: for example, 3600 becomes 3,600,000 milliseconds before formatting
        // as HH:mm.
        holder.textTime.text = TimeUtil.format(slice.mStamp * 1000, "HH:mm")
        val background = when {
            slice.mReserved -> R.drawable.intensive_reading_slice_taken_bg
            slice.mStamp == selectedStamp -> R.drawable.intensive_reading_slice_selected_bg
            else -> R.drawable.intensive_reading_slice_bg
        }
        holder.layoutSliceContainer.setBackgroundResource(background)
        holder.textTime.setTextColor(ResourcesUtils.getColor(activity,
            if (slice.mReserved) R.color.tab_text_normal else R.color.tab_text_selected))
        holder.itemView.setOnClickListener {
            // Taps on taken slots do nothing: no selection, no redraw and no callback.
            if (!slice.mReserved) {
                selectedStamp = slice.mStamp
                notifyDataSetChanged()
                listener?.onSliceClick(slice)
            }
        }
    }

    override fun getItemCount(): Int = shown.size
}
