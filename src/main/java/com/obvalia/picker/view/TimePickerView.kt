/*
 * Hosts a time picker layout and delegates it to a TimeWheelHelper, in the same order as the date
 * picker: range first, then bindView with the inflated content, then styling and the selection
 * callback. Unlike the date variant, bindView gets the whole selected Calendar together with the
 * time-only and fixed-spacing flags from the options.
 */
package com.obvalia.picker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.obvalia.picker.R
import com.obvalia.picker.configure.PickerOptions
import com.obvalia.picker.helper.TimeWheelHelper

/**
 * 时间选择器
 */
class TimePickerView @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet? = null,
                   defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_time_picker, this)
    private val wheelHelper = TimeWheelHelper()

    /**
     * Call after construction; each call re-applies the range, the binding and every style setting
     * from the given options.
     */
    fun setPickerOptions(option: PickerOptions) {
        wheelHelper.setRangeDate(option.startDate, option.endDate)
        wheelHelper.bindView(
            contentView,
            option.selectedDate,
            option.isTimeOnly,
            option.isFixedSpacing
        )
        wheelHelper.setAlphaGradient2(option.alphaGradient)
        wheelHelper.setTextSize2(option.textSize)
        wheelHelper.setCyclic2(option.isCyclic)
        wheelHelper.setDividerColor2(option.dividerColor)
        wheelHelper.setDividerType2(option.dividerType)
        wheelHelper.setItemsVisibleCount2(option.itemsVisible)
        wheelHelper.setLineSpacingMultiplier2(option.lineSpacing)
        wheelHelper.setTextColorCenter2(option.textColorCenter)
        wheelHelper.setTextColorOut2(option.textColorOut)
        wheelHelper.selectTimeCallback = option.timeSelectListener

        wheelHelper.setDividerWidth2(option.dividerWidth)
    }

    /**
     * Returns the TimeWheelHelper instance configured by setPickerOptions.
     */
    val dateWheelHelper: TimeWheelHelper
        get() = wheelHelper
}
