/*
 * Holds one time-slice row's container and time text for a RecyclerView adapter; the caller
 * supplies these views rather than this class looking them up.
 */
package com.obvalia.intensive_reading.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ScheduleSlicesViewHolder(scheduleSliceView: View,
                               val layoutSliceContainer: ConstraintLayout,
                               val textTime:TextView
) : RecyclerView.ViewHolder(scheduleSliceView) {
}
