/*
 * Holds one schedule-day row's container, date and weekday views, found once by the caller and
 * passed in so an adapter can bind without searching again.
 */
package com.obvalia.intensive_reading.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ScheduleDaysViewHolder(scheduleDaysView: View,
                             val layoutItemContainer: ConstraintLayout,
                             val textDate: TextView,
                             val textWeekday: TextView
) : RecyclerView.ViewHolder(scheduleDaysView) {

}
