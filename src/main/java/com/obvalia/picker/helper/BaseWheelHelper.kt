package com.obvalia.picker.helper

import com.obvalia.picker.listener.IPicker
import com.obvalia.picker.listener.ISelectTimeCallback
import com.obvalia.picker.view.WheelView
import java.util.Calendar

abstract class BaseWheelHelper : IPicker {
    private var selectTimeCallback: ISelectTimeCallback? = null
    private var startTimeMillis: Long = 0L

    protected var startDateMillis: Long = 0L
        private set
    private var endTimeMillis: Long = 0L
    private var wheelViews: MutableList<WheelView> = mutableListOf()

    // 起始日期
    private var startYear = 1900
    private var endYear = 2100
    private var startMonth = 0
    private var endMonth = 11
    private var startDay = 1
    private var endDay = 31
    private var startHour = 1
    private var endHour = 11
    private var startMinute = 1
    private var endMinute = 59

    /**
     * Computes the millisecond bounds from the default fields, so the getters hold values before
     * any setRangeDate call.
     */
    init {
        resetTimeMillis()
    }

    private fun resetTimeMillis() {
        val calendarStart = Calendar.getInstance()
        // Months are kept 1-based (Calendar.MONTH + 1), so 1 is subtracted here; e.g. a stored 3
        // sets Calendar month 2. Seconds and milliseconds keep the values from getInstance().
        calendarStart[startYear, startMonth - 1, startDay, startHour] = startMinute

        val calendarStartDate = Calendar.getInstance()
        // Start day at 00:00, ignoring startHour and startMinute.
        calendarStartDate[startYear, startMonth - 1, startDay, 0] = 0

        val calendarEnd = Calendar.getInstance()
        calendarEnd[endYear, endMonth - 1, endDay, endHour] = endMinute

        startTimeMillis = calendarStart.time.time
        startDateMillis = calendarStartDate.time.time
        endTimeMillis = calendarEnd.time.time
    }

    /**
     * Style setters reach only views already in wheelViews; views added later do not get these
     * values.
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

    /**
     * With one bound given, it is accepted only if it is a later day than the other stored bound;
     * otherwise it is ignored. With both given, both are taken as they are. With neither, only the
     * millis are recomputed.
     */
    open fun setRangeDate(startDate: Calendar?, endDate: Calendar?) {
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
     * The listener is attached only if a callback is already set, so setSelectTimeCallback must
     * come first. A null wheelView throws when a callback is set. The selected index is not passed
     * on.
     */
    fun bindCallback(wheelView: WheelView?) {
        if (selectTimeCallback != null) {
            wheelView!!.setOnItemSelectedListener { index ->
                selectTimeCallback!!.onSelectTime()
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

    private fun isDateNotBefore(
        minYear: Int,
        minMon: Int,
        minDay: Int,
        maxYear: Int,
        maxMon: Int,
        maxDay: Int
    ): Boolean {
        // True only when the max day is strictly after the min day; hours and minutes are not
        // compared. E.g. min 2020-05-10 with max 2020-05-10 gives false, and max 2020-05-11 gives
        // true.
        return maxYear >= minYear && (maxYear != minYear || (maxMon >= minMon && (maxMon != minMon || maxDay > minDay)))
    }

    protected fun setEndDay(endDay: Int) {
        this.endDay = endDay
    }

    fun setSelectTimeCallback(selectTimeCallback: ISelectTimeCallback?) {
        this.selectTimeCallback = selectTimeCallback
    }

    protected fun getEndDay(): Int {
        return endDay
    }

    protected fun getEndHour(): Int {
        return endHour
    }

    protected fun getEndMinute(): Int {
        return endMinute
    }

    protected fun getEndMonth(): Int {
        return endMonth
    }

    protected fun getEndTimeMillis(): Long {
        return endTimeMillis
    }

    protected fun getEndYear(): Int {
        return endYear
    }

    protected fun getSelectTimeCallback(): ISelectTimeCallback? {
        return selectTimeCallback
    }

    /**
     * Returns the live list, so subclasses add their views here to receive the style setters.
     */
    protected fun getWheelViews(): MutableList<WheelView> {
        return wheelViews
    }

    protected fun getStartDay(): Int {
        return startDay
    }

    protected fun getStartHour(): Int {
        return startHour
    }

    protected fun getStartMinute(): Int {
        return startMinute
    }

    protected fun getStartMonth(): Int {
        return startMonth
    }

    protected fun getStartTimeMillis(): Long {
        return startTimeMillis
    }

    protected fun getStartYear(): Int {
        return startYear
    }

    companion object
}
