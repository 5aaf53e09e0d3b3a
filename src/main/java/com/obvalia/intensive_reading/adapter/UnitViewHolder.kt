/*
 * Keeps a unit row's label and selection image together for a RecyclerView adapter's binding.
 */
package com.obvalia.intensive_reading.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class UnitViewHolder(
    private val unitView: View,
    val unit: TextView,
    val unitSelected: ImageView
) : RecyclerView.ViewHolder(unitView) {
}
