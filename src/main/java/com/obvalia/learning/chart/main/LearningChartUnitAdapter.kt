/*
 * Binds a list of course units to one row layout, showing each unit as "Unit N" and marking one
 * row, chosen by position, as selected. A tap on a unit's name reports the unit number to the unit
 * listener. Setting the selected position rebinds every row. Each bind of the selected row also
 * passes its name view and unit to itemClickPresenter, so that call repeats on every refresh.
 */
package com.obvalia.learning.chart.main

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.databinding.LearningChartItemUnitBinding
import com.obvalia.learning.chart.model.CourseUnit
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class LearningChartUnitAdapter(context: Context, list: ObservableArrayList<CourseUnit>) : MultiTypeAdapter<CourseUnit>(context, list) {
    /*
     * 当前选中的单元位置
     */
    private var selectedPosition: Int = 0

    /*
     * 单元点击事件
     */
    private var itemClickListener: LearningChartUnitItemClickListener? = null

    init {
        // Only view type 0 is registered, so every row inflates the unit layout.
        addItemType(0, R.layout.learning_chart_item_unit)
    }

    @SuppressLint("SetTextI18n")
    private fun bindUnitHolder(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int
    ) {
        val binding = holder.binding
        if (binding is LearningChartItemUnitBinding) {
            val courseUnit = getItem(position)
            // The label comes straight from the model: unit 3 shows "Unit 3". The !! requires
            // getItem to return a unit for every bound position.
            binding.tvUnitName.text = "Unit " + courseUnit!!.unit
            binding.tvUnitName.setOnClickListener {
                // The listener receives the unit number from the model, not the adapter position.
                itemClickListener?.onUnitClick(courseUnit.unit)
            }
            //当前选中的单元位置
            if (selectedPosition == position) {
                binding.tvUnitName.setBackgroundResource(R.drawable.learning_chart_unit_selected_bg)
                binding.tvUnitName.setTextColor(ResourcesUtils.getColor(context, R.color.learning_chart_unit_selected_text))
                binding.viewSelected.visibility = View.VISIBLE
                // This runs on every bind of the selected row, including each rebind from
                // setSelectedPosition, so it can fire more than once for a single selection.
                itemClickPresenter?.onItemClick(binding.tvUnitName, courseUnit)
            } else {
                binding.tvUnitName.setBackgroundResource(R.drawable.learning_chart_unit_normal_bg)
                binding.tvUnitName.setTextColor(ResourcesUtils.getColor(context, R.color.learning_chart_unit_normal_text))
                binding.viewSelected.visibility = View.GONE
            }
        }
    }

    /**
     * 如果使用此方法来进行数据绑定，那么，这里返回true，否则，返回false
     */
    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ): Boolean {
        bindUnitHolder(holder, position)
        return true
    }

    /*
     * 替换 course unit数据
     */
    fun replaceUnits(courseUnitList: ArrayList<CourseUnit>) {
        // The contents are replaced in place. This method does not call notifyDataSetChanged
        // itself and does not reset selectedPosition. An index beyond the new list's end
        // highlights no row.
        items.clear()
        items.addAll(courseUnitList)
    }

    /*
     * 设置当前选中的单元
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds all rows so the old highlight is cleared and the new one is drawn. A position
        // that matches no row leaves every row unselected.
        notifyDataSetChanged()
    }

    /*
     * 设置单元点击事件
     */
    fun setItemClickListener(listener: LearningChartUnitItemClickListener?) {
        this.itemClickListener = listener
    }
}
