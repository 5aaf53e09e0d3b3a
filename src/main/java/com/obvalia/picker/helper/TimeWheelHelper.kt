/*
 * Drives a date-and-time picker made of four wheels: a day wheel, an optional AM/PM wheel, an hour
 * wheel and a minute wheel. Their allowed values are bounded by the range fields
 * startTimeMillis/endTimeMillis, startHour/endHour and startMinute/endMinute. bindView looks up
 * the wheels, registers selection listeners and fills every wheel for the initial calendar. After
 * that, each listener rebuilds the adapters of the wheels to its right: a day change reshapes
 * hours, an AM/PM change reshapes hours, and an hour change reshapes minutes. The listeners share
 * selectedMillis (the chosen day) and isAm, and getSelectedTime reads the current items back as
 * "yyyy-MM-dd HH:mm", so bindView must run first.
 */
package com.obvalia.picker.helper

import android.view.View
import com.obvalia.picker.R
import com.obvalia.picker.adapter.ArrayWheelAdapter
import com.obvalia.picker.adapter.DayWeekAdapter
import com.obvalia.picker.adapter.NumericWheelAdapter
import com.obvalia.picker.view.WheelView
import com.obvalia.utils.TimeUtil
import java.util.Calendar

class TimeWheelHelper : BaseWheelHelper() {

    private lateinit var dateWeekView: WheelView
    private lateinit var ampmView: WheelView
    private lateinit var hourView: WheelView
    private lateinit var minuteView: WheelView

    /**
     * First entry of the rounded minute list, so with roundMinutes the minute wheel offers [0, 30]
     * or just [30].
     */
    private var baseMinute = 0

    // 分钟间隔
    private val minuteStep = 30
    /**
     * Set in bindView. The AM/PM wheel holds these exact strings, and comparing an adapter item
     * against them is the only way the code tells AM from PM.
     */
    private lateinit var amText: String
    private lateinit var pmText: String
    /**
     * True while the AM/PM wheel shows amText. It is forced true when the wheel is hidden. When
     * false, getSelectedTime and the hour listener add 12 to the hour.
     */
    private var isAm: Boolean = true
    private var hideAmPm: Boolean = true
    private var roundMinutes: Boolean = true
    /**
     * Millis of the day chosen on the day wheel, which is the start time plus whole days. It
     * starts as the calendar's time, and only its day is compared, by isNearEndOfDay and the
     * listeners.
     */
    private var selectedMillis: Long = 0

    /**
     * Left-pads a single digit, for example 7 becomes "07" and 15 stays "15".
     */
    private fun padTwoDigits(value: Int): String {
        return if (value < 10) "0$value" else value.toString()
    }

    override fun setCyclic2(cyclic: Boolean) {
    }

    /**
     * Whole days since startDateMillis, because the Long division truncates. For example, 36 hours
     * later gives 1, which is used as the day wheel's index.
     */
    private fun getDayOfWeek(date: Long): Int {
        val diff = (date - startDateMillis) / (24 * 60 * 60 * 1000)
        return diff.toInt()
    }

    /**
     * 转换成当前是哪一天
     * @param calendar 当前应该选中的日历
     * @return 返回正数
     */
    private fun calendar2DayOfWeek(calendar: Calendar): Int {
        // calendar.time.time is the calendar's epoch millis.
        return getDayOfWeek(calendar.time.time)
    }

    fun getSelectedTime(): String {
        val stringBuilder = StringBuilder()
        // Day index back to millis, for example index 2 gives start plus 2 days. The time of day
        // carried over from the start is dropped, because only the date is formatted.
        val dateMillis = dateWeekView.currentItem * 24 * 60 * 60 * 1000L + startTimeMillis
        // Items are Ints from NumericWheelAdapter or from the rounded minute list. In AM/PM mode
        // the hour item is 0-11.
        val hour = hourView.adapter.getItem(hourView.currentItem) as Int
        val minute = minuteView.adapter.getItem(minuteView.currentItem) as Int
        // Converts back to 24 hours, for example PM item 3 becomes "15", so the result is
        // "yyyy-MM-dd 15:30".
        stringBuilder.append(TimeUtil.format(dateMillis, "yyyy-MM-dd"))
            .append(" ")
            .append(padTwoDigits(if (!this.isAm) hour + 12 else hour))
            .append(":")
            .append(padTwoDigits(minute))
        return stringBuilder.toString()
    }

    /**
     * 判断选中的是否为开始日期，并且开始分钟已接近下一个可选分钟（不是23时），
     * 此时可选的开始小时需要后移一小时
     * roundMinutes true 开始分钟不小于 minuteStep - 2
     * roundMinutes false 开始分钟不小于 58
     * @param roundMinutes 分钟是否只能按 minuteStep 选择
     */
    private fun isNearEndOfDay(roundMinutes: Boolean): Boolean {
        // Only the start day can lose its first hour; every other day returns false.
        if (TimeUtil.isSameDay(startTimeMillis, selectedMillis)) {
            // When the start is at 23:xx there is no later hour to move to, so the start hour is
            // never pushed to 24.
            if (startHour == 23) {
                return false
            }
            // 小时向前移动一个
            if (roundMinutes) {
                // With minuteStep 30 the threshold is 28. For example, a start at 9:29 returns
                // true and the hour wheels then begin at 10.
                if (startMinute >= this.minuteStep - 2) return true
            } else {
                // Without rounding, only a start minute of 58 or 59 counts as near the next hour.
                if (startMinute >= 60 - 2) return true
            }
        }
        return false
    }

    /**
     * Expects the range fields to be set already. calendar is the initial selection and must fall
     * within the range, or the item offsets computed below go negative or past the end. Listeners
     * are registered before the adapters are filled.
     */
    fun bindView(view: View, calendar: Calendar, hideAmPm: Boolean, roundMinutes: Boolean) {
        this.hideAmPm = hideAmPm
        this.roundMinutes = roundMinutes
        amText = view.context.getString(R.string.am)
        pmText = view.context.getString(R.string.pm)
        this.dateWeekView = view.findViewById(R.id.wv_date_week)
        this.ampmView = view.findViewById(R.id.wv_am_pm)
        this.hourView = view.findViewById(R.id.wv_hour)
        this.minuteView = view.findViewById(R.id.wv_minute)
        wheelViews.add(dateWeekView)
        wheelViews.add(ampmView)
        wheelViews.add(hourView)
        wheelViews.add(minuteView)

        // Initial hour (0-23) and minute, used below to place the hour and minute wheels.
        val currentTimeMillis = calendar.time.time
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val currentMinute = calendar.get(Calendar.MINUTE)

        // 监听左侧日
        this.dateWeekView.setOnItemSelectedListener { index ->
            val currentSelectedTime = index * 24 * 60 * 60 * 1000L + startTimeMillis
            // Stored for the AM/PM and hour listeners and for isNearEndOfDay, which all run after
            // a day change.
            this.selectedMillis = currentSelectedTime
            if (hideAmPm) {
                // Branch order matters: a range within one day is checked first, then the start
                // day, the end day and the days in between. For example, with a range from 9:40 on
                // day 1 to 18:00 on day 3, day 1 gives 9..23, day 3 gives 0..18 and day 2 gives
                // 0..23.
                if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                    hourView.adapter = NumericWheelAdapter(startHour, endHour)
                } else if (TimeUtil.isSameDay(startTimeMillis, currentSelectedTime)) {
                    var localStartHour = startHour
                    if (isNearEndOfDay(roundMinutes)) {
                        localStartHour += 1
                    }
                    hourView.adapter = NumericWheelAdapter(localStartHour, 23)
                } else if (TimeUtil.isSameDay(endTimeMillis, currentSelectedTime)) {
                    hourView.adapter = NumericWheelAdapter(0, endHour)
                } else {
                    hourView.adapter = NumericWheelAdapter(0, 23)
                }
            } else {
                if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                    // 开始时间和结束时间是同一天
                    if (endHour < 12) {
                        // 全时间段都在AM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText))
                        // A one-entry wheel is reset to item 0 so that an index left from a
                        // two-entry adapter cannot point past its end.
                        ampmView.currentItem = 0
                        hourView.adapter = NumericWheelAdapter(startHour, endHour)
                    } else if (startHour >= 12) {
                        // 全时间段都在PM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(pmText))
                        ampmView.currentItem = 0
                        // PM hours are shown as 0-11, for example 14..20 becomes 2..8.
                        hourView.adapter = NumericWheelAdapter(startHour - 12, endHour - 12)
                    } else {
                        // 时间段跨AM PM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                        // Keeps whichever half is currently selected: AM shows startHour..11, PM
                        // shows 0..endHour-12.
                        if (ampmView.adapter.getItem(ampmView.currentItem) == amText) {
                            hourView.adapter = NumericWheelAdapter(startHour, 11)
                        } else {
                            hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                        }
                    }
                } else if (TimeUtil.isSameDay(currentSelectedTime, startTimeMillis)) {
                    // 选中的时间是开始时间那天
                    var localStartHour = startHour
                    if (isNearEndOfDay(roundMinutes)) {
                        localStartHour += 1
                    }
                    // A shifted start of 12 or later leaves only PM, for example 13 gives hours
                    // 1..11.
                    if (localStartHour >= 12) {
                        // 即startHour在PM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(pmText))
                        ampmView.currentItem = 0
                        hourView.adapter = NumericWheelAdapter(localStartHour - 12, 11)
                    } else {
                        // 即startHour在AM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                        // On an AM start day the PM half has every hour 0..11, while the AM half
                        // starts at the possibly shifted start hour.
                        if (ampmView.adapter.getItem(ampmView.currentItem) == pmText) {
                            hourView.adapter = NumericWheelAdapter(0, 11)
                        } else {
                            hourView.adapter = NumericWheelAdapter(localStartHour, 11)
                            hourView.currentItem =
                                if (currentHour > startTimeMillis) currentHour - localStartHour else 0
                        }
                    }
                } else if (TimeUtil.isSameDay(currentSelectedTime, endTimeMillis)) {
                    // 选中的时间是结束时间那天
                    if (endHour < 12) {
                        // 即endHour是AM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText))
                        ampmView.currentItem = 0
                        hourView.adapter = NumericWheelAdapter(0, endHour)
                    } else {
                        // 即endHour是PM
                        ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                        if (ampmView.adapter.getItem(ampmView.currentItem) == pmText) {
                            hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                        } else {
                            hourView.adapter = NumericWheelAdapter(0, 11)
                        }
                    }
                } else {
                    // 选中的时间在开始时间和结束时间中间，AM PM 都有
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                    hourView.adapter = NumericWheelAdapter(0, 11)
                }
                // Refreshed after the adapters are replaced, so the hour listener and
                // getSelectedTime see the half that is now shown.
                isAm = ampmView.adapter.getItem(ampmView.currentItem) == amText
            }
            // Notified only after the wheels have been rebuilt, so the callback can read a
            // consistent getSelectedTime.
            this.selectTimeCallback?.onTimeSelectChanged()
        }

        // amPmIndex 0 means AM only when the adapter holds both entries. A PM-only start day and
        // an AM-only end day are caught by the hour tests before amPmIndex is read.
        this.ampmView.setOnItemSelectedListener { amPmIndex ->
            isAm = ampmView.adapter.getItem(amPmIndex) == amText
            // When the range fits in one day, switching AM/PM rebuilds the hour wheel only if the
            // range crosses noon.
            if (!TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                // 开始时间的那天不能写死12点到23点，需要根据开始时间的小时以及isAM 和 PM
                if (TimeUtil.isSameDay(selectedMillis, startTimeMillis)) {
                    // 现在选中的是开始时间那天
                    var localStartHour = startHour
                    if (isNearEndOfDay(roundMinutes)) {
                        localStartHour += 1
                    }
                    // Recomputes the possible one-hour shift, because it depends on selectedMillis
                    // and the start minute, not on the AM/PM choice.
                    if (localStartHour < 12) {
                        // 开始时间小时是AM
                        if (amPmIndex == 0) {
                            hourView.adapter = NumericWheelAdapter(localStartHour, 11)
                        } else {
                            hourView.adapter = NumericWheelAdapter(0, 11)
                        }
                    } else {
                        // 开始时间小时是PM
                        hourView.adapter = NumericWheelAdapter(localStartHour - 12, 11)
                    }
                } else if (TimeUtil.isSameDay(selectedMillis, endTimeMillis)) {
                    // 现在选中的是结束时间那天
                    if (endHour < 12) {
                        // 结束时间小时是AM
                        hourView.adapter = NumericWheelAdapter(0, endHour)
                    } else {
                        // 结束时间小时是PM
                        if (amPmIndex == 0) {
                            // PM end day: the AM half is full, while the PM half stops at
                            // endHour-12, for example end 17 gives 0..5.
                            hourView.adapter = NumericWheelAdapter(0, 11)
                        } else {
                            hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                        }
                    }
                } else {
                    // 选择的时间介于开始时间和结束时间之间 0 - 11
                    hourView.adapter = NumericWheelAdapter(0, 11)
                }
            } else if (startHour < 12 && endHour >= 12) {
                // 时间段跨AM PM
                if (amPmIndex == 0) {
                    hourView.adapter = NumericWheelAdapter(startHour, 11)
                } else {
                    hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                }
            }
            this.selectTimeCallback?.onTimeSelectChanged()
        }

        // hour is the selected index, not the value. localHour adds 12 to that index in the PM
        // half.
        this.hourView.setOnItemSelectedListener { hour ->
            val localHour = if (!hideAmPm) {
                // 时间转为24小时 ，isAm 0-11时AM 12 - 23时PM
                if (!isAm) {
                    hour + 12
                } else {
                    hour
                }
            } else {
                hour
            }
            // Rounded mode ignores the end bound and only swaps between [30] and [0, 30].
            if (roundMinutes) {
                if (TimeUtil.isSameDay(startTimeMillis, selectedMillis) && !isNearEndOfDay(true)) {
                    // Index 0 on an unshifted start day is the start hour itself, so only :30
                    // remains. For example, start 9:10 gives hour 9 with only 30.
                    if (hour == 0) {
                        minuteView.adapter = ArrayWheelAdapter(arrayListOf(this.minuteStep))
                    } else {
                        minuteView.adapter =
                            ArrayWheelAdapter(arrayListOf(this.baseMinute, this.minuteStep))
                    }
                } else {
                    minuteView.adapter = ArrayWheelAdapter(arrayListOf(this.baseMinute, this.minuteStep))
                }
                // The list length may have changed from 2 to 1, so the item is reset to stay
                // inside it.
                minuteView.currentItem = 0
            } else if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                // 最小的时间与最大的在同一天
                val hourOfDay = (hourView.adapter.getItem(hour) as Int) + localHour - hour
                // The whole range sits inside one hour, so both minute bounds apply.
                if (startHour == endHour) {
                    minuteView.adapter = NumericWheelAdapter(startMinute, endMinute)
                } else if (hourOfDay == startHour) {
                    // 小时地最小值
                    minuteView.adapter = NumericWheelAdapter(startMinute, 59)
                } else if (hourOfDay == endHour) {
                    // 小时地最大值
                    minuteView.adapter = NumericWheelAdapter(0, endMinute)
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                }
            } else if (TimeUtil.isSameDay(startTimeMillis, selectedMillis)) {
                // Index 0 is the first offered hour. If that hour was shifted past the start hour,
                // the start minute no longer applies and all 60 minutes are shown.
                val isMinStartHour = hour == 0
                if (isMinStartHour && !isNearEndOfDay(false)) {
                    minuteView.adapter = NumericWheelAdapter(startMinute, 59)
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                }
            } else if (TimeUtil.isSameDay(endTimeMillis, selectedMillis)) {
                // End-day hour wheels start at 0, so the index plus 12 in PM equals the hour of
                // day.
                val maxHour = localHour == endHour
                if (maxHour) {
                    minuteView.adapter = NumericWheelAdapter(0, endMinute)
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                }
            } else {
                minuteView.adapter = NumericWheelAdapter(0, 59)
            }
            this.selectTimeCallback?.onTimeSelectChanged()
        }

        // Minutes restrict nothing further, so a change only notifies.
        this.minuteView.setOnItemSelectedListener { this.selectTimeCallback?.onTimeSelectChanged() }

        // Must be set before the isNearEndOfDay calls below, which read it.
        this.selectedMillis = currentTimeMillis

        // Index from whole days since startDateMillis, for example a calendar on the range's
        // second day gives item 1.
        dateWeekView.adapter = DayWeekAdapter(startTimeMillis, endTimeMillis)
        dateWeekView.setCurrentItem(calendar2DayOfWeek(calendar))
        dateWeekView.setCyclic(false)
        // When hidden, the hour wheel carries all of 0-23 on its own.
        ampmView.visibility = if (hideAmPm) View.GONE else View.VISIBLE
        ampmView.setCyclic(false)
        if (hideAmPm) {
            // Keeps getSelectedTime from adding 12 in 24-hour mode.
            this.isAm = true
            if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                hourView.adapter = NumericWheelAdapter(startHour, endHour)
                // Item offset from the first hour, for example start 9 and current 11 give item 2.
                hourView.currentItem = currentHour - startHour
            } else if (TimeUtil.isSameDay(startTimeMillis, currentTimeMillis)) {
                var localStartHour = startHour
                if (isNearEndOfDay(roundMinutes)) {
                    localStartHour += 1
                }
                hourView.adapter = NumericWheelAdapter(localStartHour, 23)
                // Offset from the shifted start, so a current hour equal to the skipped start hour
                // would give -1.
                hourView.currentItem = currentHour - localStartHour
            } else if (TimeUtil.isSameDay(endTimeMillis, currentTimeMillis)) {
                hourView.adapter = NumericWheelAdapter(0, endHour)
                hourView.currentItem = currentHour
            } else {
                hourView.adapter = NumericWheelAdapter(0, 23)
                hourView.currentItem = currentHour
            }
        } else {
            // Hours from 12 on count as PM, matching the wheels below.
            this.isAm = currentHour < 12
            if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                // 开始时间和结束时间是同一天
                if (endHour < 12) {
                    // 全时间段都在AM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText))
                    ampmView.currentItem = 0
                    hourView.adapter = NumericWheelAdapter(startHour, endHour)
                } else if (startHour >= 12) {
                    // 全时间段都在PM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(pmText))
                    ampmView.currentItem = 0
                    hourView.adapter = NumericWheelAdapter(startHour - 12, endHour - 12)
                } else {
                    // 时间段跨AM PM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                    // Item 1 is pmText in the two-entry list.
                    ampmView.currentItem = if (currentHour >= 12) 1 else 0
                    if (currentHour >= 12) {
                        hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                    } else {
                        hourView.adapter = NumericWheelAdapter(startHour, 11)
                    }
                }
            } else if (TimeUtil.isSameDay(startTimeMillis, currentTimeMillis)) {
                // 选中的时间是开始时间那天
                var localStartHour = startHour
                if (isNearEndOfDay(roundMinutes)) {
                    localStartHour += 1
                }
                if (localStartHour >= 12) {
                    // 即startHour在PM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(pmText))
                    hourView.adapter = NumericWheelAdapter(localStartHour - 12, 11)
                    // Value startHour-12 sits at index 0, so index currentHour-localStartHour maps
                    // back. For example, shifted start 13 and current 15 give item 2, which is
                    // value 3.
                    hourView.currentItem = currentHour - localStartHour
                } else {
                    // 即startHour在AM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                    if (currentHour >= 12) {
                        ampmView.currentItem = 1
                        hourView.adapter = NumericWheelAdapter(0, 11)
                        // PM wheel 0..11, for example 15 becomes item 3.
                        hourView.currentItem = currentHour - 12
                    } else {
                        ampmView.currentItem = 0
                        hourView.adapter = NumericWheelAdapter(localStartHour, 11)
                        hourView.currentItem = currentHour - localStartHour
                    }
                }
            } else if (TimeUtil.isSameDay(endTimeMillis, currentTimeMillis)) {
                // 选中的时间是结束时间那天
                if (endHour < 12) {
                    // 即endHour是AM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText))
                    hourView.adapter = NumericWheelAdapter(0, endHour)
                } else {
                    // 即endHour是PM
                    ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                    ampmView.currentItem = if (currentHour >= 12) 1 else 0
                    if (currentHour >= 12) {
                        ampmView.currentItem = 1
                        hourView.adapter = NumericWheelAdapter(0, endHour - 12)
                    } else {
                        ampmView.currentItem = 0
                        hourView.adapter = NumericWheelAdapter(0, 11)
                    }
                }
                // End-day wheels start at 0 in both halves, so the item is the 12-hour value.
                hourView.currentItem = if (currentHour >= 12) currentHour - 12 else currentHour
            } else {
                // 选中的时间介于开始时间和结束时间中间，AM PM 都有
                ampmView.adapter = ArrayWheelAdapter(arrayListOf(amText, pmText))
                ampmView.currentItem = if (currentHour >= 12) 1 else 0
                hourView.adapter = NumericWheelAdapter(0, 11)
                hourView.currentItem = if (currentHour >= 12) currentHour - 12 else currentHour
            }
        }
        // Initial minute wheel, built with the same rules as the hour listener but keyed on the
        // current hour.
        if (roundMinutes) {
            if (TimeUtil.isSameDay(startTimeMillis, currentTimeMillis) && !isNearEndOfDay(true)) {
                // Unshifted start day: only :30 is offered, whatever the current hour.
                minuteView.adapter = ArrayWheelAdapter(arrayListOf(this.minuteStep))
            } else {
                minuteView.adapter = ArrayWheelAdapter(arrayListOf(this.baseMinute, this.minuteStep))
            }
            minuteView.currentItem = 0
            // The rounded list is not cyclic, while the full 0-59 wheel below wraps around.
            minuteView.setCyclic(false)
        } else {
            minuteView.setCyclic(true)
            if (TimeUtil.isSameDay(startTimeMillis, endTimeMillis)) {
                // 最小的时间与最大的在同一天
                if (startHour == endHour) {
                    minuteView.adapter = NumericWheelAdapter(startMinute, endMinute)
                    // Item is the offset from the first minute, for example a range of 9:40-9:55
                    // with current 9:45 gives item 5.
                    minuteView.currentItem = currentMinute - startMinute
                } else if (currentHour == startHour) {
                    // 小时地最小值
                    minuteView.adapter = NumericWheelAdapter(startMinute, 59)
                    minuteView.currentItem = currentMinute - startMinute
                } else if (currentHour == endHour) {
                    // 小时地最大值
                    minuteView.adapter = NumericWheelAdapter(0, endMinute)
                    minuteView.currentItem = currentMinute
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                    minuteView.currentItem = currentMinute
                }
            } else if (TimeUtil.isSameDay(startTimeMillis, currentTimeMillis)) {
                val isStartHour = currentHour == startHour
                if (isStartHour && !isNearEndOfDay(false)) {
                    minuteView.adapter = NumericWheelAdapter(startMinute, 59)
                    // Start hour not shifted: the start minute bounds the wheel and the item is
                    // offset from it.
                    minuteView.currentItem = currentMinute - startMinute
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                    minuteView.currentItem = currentMinute
                }
            } else if (TimeUtil.isSameDay(endTimeMillis, currentTimeMillis)) {
                val isEndHour = currentHour == endHour
                if (isEndHour) {
                    // Only the end hour is capped at endMinute. A current minute above it would
                    // place the item past the end.
                    minuteView.adapter = NumericWheelAdapter(0, endMinute)
                } else {
                    minuteView.adapter = NumericWheelAdapter(0, 59)
                }
                minuteView.currentItem = currentMinute
            } else {
                minuteView.adapter = NumericWheelAdapter(0, 59)
                minuteView.currentItem = currentMinute
            }
        }
    }
}
