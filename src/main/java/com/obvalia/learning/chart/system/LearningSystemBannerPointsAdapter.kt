/*
 * Draws a row of page-indicator dots whose count and highlighted index are set from outside rather
 * than from a data list. setCountAndSelected fixes both once the level list arrives, and
 * selectPosition moves the highlight on each page change. Both redraw every dot through
 * notifyDataSetChanged.
 */
package com.obvalia.learning.chart.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.learning.chart.R

class LearningSystemBannerPointsAdapter: RecyclerView.Adapter<LearningSystemBannerPointsAdapter.ViewHolder>() {
    private var selectedPosition: Int = 0
    /**
     * getItemCount reports this value, so no dots appear until setCountAndSelected is called.
     */
    private var itemCount: Int = 0

    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setCountAndSelected(cnt: Int, selected: Int){
        itemCount = cnt
        selectedPosition = selected
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.learning_chart_item_learning_system_banner_point, parent,false)
        return ViewHolder(view)
    }

    /**
     * Exactly one dot is highlighted while selectedPosition lies in 0 until itemCount; for
     * example, count 4 with selected 2 highlights the third dot.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setSelectedState(position == selectedPosition)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun setSelectedState(selected: Boolean) {
            val ivPoint = itemView.findViewById<ImageView>(R.id.iv_point)
            ivPoint.setImageResource(if (selected) {R.drawable.learning_chart_banner_point_selected} else {R.drawable.learning_chart_banner_point_normal})
        }
    }
}
