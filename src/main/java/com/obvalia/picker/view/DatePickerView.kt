/*
 * Hosts a date picker layout and hands all of its wiring to a DateWheelHelper. The view inflates
 * the layout into itself once. setPickerOptions then pushes a PickerOptions object into the helper
 * in order: first the allowed range, then the initial selection and label flag through bindView,
 * then the wheel styling and the selection callback. The helper is exposed so callers can reach
 * the same instance the view configured.
 */
package com.obvalia.picker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.obvalia.picker.R
import com.obvalia.picker.configure.PickerOptions
import com.obvalia.picker.helper.DateWheelHelper

import java.util.Calendar

/**
 * 日期选择器
 */
class DatePickerView @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet? = null,
                   defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the root, so the layout becomes its child; this inflated view is
     * what bindView receives.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_date_picker, this)
    private val wheelHelper = DateWheelHelper()

    fun setPickerOptions(option: PickerOptions) {
        val calendar = option.selectedDate
        // The range goes in before bindView, which then receives the selected date split into
        // year, zero-based month (Calendar.MONTH) and day of month.
        wheelHelper.setRangeDate(option.startDate, option.endDate)
        wheelHelper.bindView(contentView, calendar[Calendar.YEAR],
                calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], option.isLabelEnabled)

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
     * Returns the same helper instance that setPickerOptions configured.
     */
    val dateWheelHelper: DateWheelHelper
        get() = wheelHelper
}
