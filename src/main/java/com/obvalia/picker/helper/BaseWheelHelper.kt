/*
 * Holds the shared range and styling state for wheel-based date and time pickers. Subclasses
 * register their WheelView instances in wheelViews, and each style setter pushes its value to
 * every registered view. setRangeDate updates the year-to-minute bounds, which are kept with
 * 1-based months, and then recomputes the start, start-of-day and end epoch millis through
 * resetTimeMillis. bindCallback wires a view's selection changes to selectTimeCallback, so the
 * callback must be set before views are bound.
 */
package com.obvalia.picker.helper

import com.obvalia.picker.listener.IPicker
import com.obvalia.picker.listener.ISelectTimeCallback
import com.obvalia.picker.view.WheelView
import java.util.Calendar

abstract class BaseWheelHelper : IPicker {
    var selectTimeCallback: ISelectTimeCallback? = null
    /**
     * Epoch millis for the range bounds, written only by resetTimeMillis, so they reflect the
     * fields below as of the last init or setRangeDate call.
     */
    protected var startTimeMillis: Long = 0L
        private set

    /**
     * The same start date as startTimeMillis but with hour and minute forced to zero.
     */
    protected var startDateMillis: Long = 0L
        private set
    protected var endTimeMillis: Long = 0L
        private set

    /**
     * The live list, so subclasses add their views here to receive the style setters.
     */
    protected var wheelViews: MutableList<WheelView> = mutableListOf()
        private set

    // 起始日期
    protected var startYear = 1900
        private set
    protected var endYear = 2100
        private set
    /**
     * Months are stored 1-based: setRangeDate stores Calendar.MONTH + 1, and resetTimeMillis
     * subtracts 1 before handing them back to Calendar.
     */
    protected var startMonth = 0
        private set
    protected var endMonth = 11
        private set
    protected var startDay = 1
        private set
    protected var endDay = 31
    protected var startHour = 1
        private set
    protected var endHour = 11
        private set
    protected var startMinute = 1
        private set
    protected var endMinute = 59
        private set

    /**
     * Runs after the property initializers above, so the millis start from the default 1900 to
     * 2100 bounds.
     */
    init {
        resetTimeMillis()
    }

    private fun resetTimeMillis() {
        val calendarStart = Calendar.getInstance()
        // Kotlin's indexed assignment calls Calendar.set(year, month, day, hourOfDay, minute), so
        // fields not listed, such as seconds, stay as getInstance set them.
        calendarStart[startYear, startMonth - 1, startDay, startHour] = startMinute

        val calendarStartDate = Calendar.getInstance()
        calendarStartDate[startYear, startMonth - 1, startDay, 0] = 0

        val calendarEnd = Calendar.getInstance()
        calendarEnd[endYear, endMonth - 1, endDay, endHour] = endMinute

        startTimeMillis = calendarStart.time.time
        startDateMillis = calendarStartDate.time.time
        endTimeMillis = calendarEnd.time.time
    }

    /**
     * Each style setter applies only to views already in wheelViews. A view added afterwards keeps
     * its own settings until the setter is called again.
     */
    open fun setItemsVisibleCount2(itemsVisibleCount: Int) {
        wheelViews.forEach {
            it.itemsVisibleCount = itemsVisibleCount
        }
    }

    open fun setLineSpacingMultiplier2(lineSpacingMultiplier: Float) {
        wheelViews.forEach {
            it.setLineSpacingMultiplier(lineSpacingMultiplier)
        }
    }

    open fun setRangeDate(startDate: Calendar?, endDate: Calendar?) {
        // Only an end is given: it replaces the end bound only if its date is strictly after the
        // current start date. The comparison uses year, month and day but not time. Otherwise the
        // old end stays.
        if (startDate == null && endDate != null) {
            // 结束时间不能小于最小时间
            val year = endDate[Calendar.YEAR]
            val month = endDate[Calendar.MONTH] + 1
            val day = endDate[Calendar.DAY_OF_MONTH]
            val hours = endDate[Calendar.HOUR_OF_DAY]
            val minute = endDate[Calendar.MINUTE]

            if (isDateNotBefore(
                    startYear,
                    startMonth,
                    startDay,
                    year,
                    month,
                    day
                )
            ) {
                endYear = year
                endMonth = month
                endDay = day
                endHour = hours
                endMinute = minute
            }
        } else if (startDate != null && endDate == null) {
            val year = startDate[Calendar.YEAR]
            val month = startDate[Calendar.MONTH] + 1
            val day = startDate[Calendar.DAY_OF_MONTH]
            val hours = startDate[Calendar.HOUR_OF_DAY]
            val minute = startDate[Calendar.MINUTE]

            // 起始日期不能大于最大日期
            if (isDateNotBefore(
                    year,
                    month,
                    day,
                    endYear,
                    endMonth,
                    endDay
                )
            ) {
                startMonth = month
                startDay = day
                startYear = year

                startHour = hours
                startMinute = minute
            }
        } else if (startDate != null && endDate != null) {
            startYear = startDate[Calendar.YEAR]
            endYear = endDate[Calendar.YEAR]
            startMonth = startDate[Calendar.MONTH] + 1
            endMonth = endDate[Calendar.MONTH] + 1

            startDay = startDate[Calendar.DAY_OF_MONTH]
            endDay = endDate[Calendar.DAY_OF_MONTH]

            startHour = startDate[Calendar.HOUR_OF_DAY]
            endHour = endDate[Calendar.HOUR_OF_DAY]

            startMinute = startDate[Calendar.MINUTE]
            endMinute = endDate[Calendar.MINUTE]
        }
        resetTimeMillis()
    }

    open fun setTextColorCenter2(textColorCenter: Int) {
        wheelViews.forEach {
            it.setTextColorCenter(textColorCenter)
        }
    }

    open fun setTextColorOut2(textColorOut: Int) {
        wheelViews.forEach {
            it.setTextColorOut(textColorOut)
        }
    }

    open fun setAlphaGradient2(alphaGradient: Boolean) {
        wheelViews.forEach {
            it.setAlphaGradient(alphaGradient)
        }
    }

    /**
     * The listener is attached only if selectTimeCallback is already set at call time, and the
     * selected index is ignored. With a callback set, wheelView must not be null, because !!
     * throws otherwise.
     */
    fun bindCallback(wheelView: WheelView?) {
        if (selectTimeCallback != null) {
            wheelView!!.setOnItemSelectedListener { index ->
                selectTimeCallback!!.onTimeSelectChanged()
            }
        }
    }

    open fun setTextSize2(textSize: Float) {
        wheelViews.forEach {
            it.setTextSize(textSize)
        }
    }

    open fun setCyclic2(cyclic: Boolean) {
        wheelViews.forEach {
            it.setCyclic(cyclic)
        }
    }

    open fun setDividerColor2(dividerColor: Int) {
        wheelViews.forEach {
            it.setDividerColor(dividerColor)
        }
    }

    open fun setDividerType2(dividerType: WheelView.DividerType?) {
        wheelViews.forEach {
            it.setDividerType(dividerType)
        }
    }

    open fun setDividerWidth2(dividerWidth: Float) {
        wheelViews.forEach {
            it.setDividerWidth(dividerWidth)
        }
    }

    /**
     * Returns true only when the max date is strictly later than the min date. For example, min
     * 2020-05-10 against max 2020-05-10 gives false, because the final day test is >, while max
     * 2020-05-11 or 2020-06-01 gives true.
     */
    private fun isDateNotBefore(
        minYear: Int,
        minMon: Int,
        minDay: Int,
        maxYear: Int,
        maxMon: Int,
        maxDay: Int
    ): Boolean {
        return maxYear >= minYear && (maxYear != minYear || (maxMon >= minMon && (maxMon != minMon || maxDay > minDay)))
    }

    companion object
}
