package com.obvalia.picker.helper

import android.view.View
import com.obvalia.picker.R
import com.obvalia.picker.adapter.NumericWheelAdapter
import com.obvalia.picker.view.WheelView
import java.util.Calendar
import java.util.Date

/**
 * Drives three wheels (year, month, day). Months and days are rebuilt on every change so nothing
 * outside the start and end dates can be picked, and each month offers only its own days.
 */
class DateWheelHelper : BaseWheelHelper() {

    private lateinit var yearView: WheelView
    private lateinit var monthView: WheelView
    private lateinit var dayView: WheelView

    /**
     * @param month zero-based, as Calendar.MONTH
     * @param labelEnabled shows the year, month and day units after the numbers
     */
    fun bindView(view: View, year: Int, month: Int, day: Int, labelEnabled: Boolean) {
        yearView = view.findViewById(R.id.wv_year)
        monthView = view.findViewById(R.id.wv_month)
        dayView = view.findViewById(R.id.wv_day)
        wheelViews.add(yearView)
        wheelViews.add(monthView)
        wheelViews.add(dayView)
        if (labelEnabled) {
            yearView.setLabel(view.context.getString(R.string.picker_year))
            monthView.setLabel(view.context.getString(R.string.picker_month))
            dayView.setLabel(view.context.getString(R.string.picker_day))
        }

        yearView.adapter = NumericWheelAdapter(startYear, endYear)
        yearView.currentItem = year - startYear
        yearView.setOnItemSelectedListener {
            updateMonths(selectedMonth())
            selectTimeCallback?.onTimeSelectChanged()
        }
        monthView.setOnItemSelectedListener {
            updateDays(selectedDay())
            selectTimeCallback?.onTimeSelectChanged()
        }
        dayView.setOnItemSelectedListener { selectTimeCallback?.onTimeSelectChanged() }

        updateMonths(month + 1)
        updateDays(day)
    }

    private fun selectedYear(): Int = yearView.adapter.getItem(yearView.currentItem) as? Int ?: startYear

    /** One-based. */
    private fun selectedMonth(): Int = monthView.adapter?.getItem(monthView.currentItem) as? Int ?: 1

    private fun selectedDay(): Int = dayView.adapter?.getItem(dayView.currentItem) as? Int ?: 1

    /**
     * The months the selected year allows, keeping month (one-based) selected where it can.
     */
    private fun updateMonths(month: Int) {
        val year = selectedYear()
        val first = if (year == startYear) startMonth.coerceAtLeast(1) else 1
        val last = if (year == endYear) endMonth.coerceAtMost(12) else 12
        monthView.adapter = NumericWheelAdapter(first, last)
        monthView.currentItem = month - first
        updateDays(selectedDay())
    }

    /**
     * The days of the selected month, cut at the start and end dates.
     */
    private fun updateDays(day: Int) {
        val year = selectedYear()
        val month = selectedMonth()
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month - 1, 1)
        var last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        var first = 1
        if (year == startYear && month == startMonth) {
            first = startDay
        }
        if (year == endYear && month == endMonth) {
            last = minOf(last, endDay)
        }
        dayView.adapter = NumericWheelAdapter(first, last)
        dayView.currentItem = day - first
    }

    /**
     * The picked day at 00:00.
     */
    fun getSelectedDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(selectedYear(), selectedMonth() - 1, selectedDay())
        return calendar.time
    }
}
