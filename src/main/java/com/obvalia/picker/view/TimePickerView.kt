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

    /**
     * Inflating with this as root attaches the layout here, so contentView is this view itself.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_time_picker, this)
    private val wheelHelper = TimeWheelHelper()

    fun setPickerOptions(option: PickerOptions) {
        // The range is set before bindView; unlike the date picker, the whole Calendar is passed
        // along with the type and format.
        wheelHelper.setRangeDate(option.startDate, option.endDate)
        wheelHelper.bindView(
            contentView,
            option.date,
            option.timePickerType,
            option.timePickerFormat
        )
        wheelHelper.alphaGradient = option.alphaGradient
        wheelHelper.textSize = option.textSize
        wheelHelper.setCyclic(option.cyclic)
        wheelHelper.dividerColor = option.dividerColor
        wheelHelper.dividerType = option.dividerType
        wheelHelper.itemsVisibleCount = option.itemsVisibleCount
        wheelHelper.lineSpacingMultiplier = option.lineSpacingMultiplier
        wheelHelper.textColorCenter = option.textColorCenter
        wheelHelper.textColorOut = option.textColorOut
        wheelHelper.selectTimeCallback = option.selectTimeCallback

        wheelHelper.dividerWidth = option.dividerWidth
    }

    /**
     * Returns the helper configured by setPickerOptions, not a copy.
     */
    val dateWheelHelper: TimeWheelHelper
        get() = wheelHelper
}
