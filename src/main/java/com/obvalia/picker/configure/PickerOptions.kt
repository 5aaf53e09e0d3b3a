/*
 * Holds the settings for a date/time wheel picker: date bounds, selected date, wheel appearance
 * and a selection callback. Instances come only from the nested Builder, whose setters record
 * values and return the builder for chaining. build() copies those values into a new PickerOptions
 * whose setters are private. Builder fields that have no setter keep their defaults. If both
 * bounds are set and the minimum is later than the maximum, build() logs and returns an
 * all-default object instead.
 */
package com.obvalia.picker.configure

import android.graphics.Typeface
import com.obvalia.picker.listener.ISelectTimeCallback
import com.obvalia.picker.view.WheelView
import com.obvalia.utils.LogEx
import java.util.Calendar
import java.util.Date

class PickerOptions private constructor() {

    var startDate: Calendar? = null
        private set

    var endDate: Calendar? = null
        private set

    var isFixedSpacing: Boolean = false
        private set

    var isTimeOnly: Boolean = false
        private set

    var timeSelectListener: ISelectTimeCallback? = null
        private set

    /**
     * Defaults to the moment this object is created, which is also what a rejected range in
     * build() leaves here.
     */
    var selectedDate: Calendar = Calendar.getInstance()
        private set

    var isLabelEnabled: Boolean = true
        private set

    var isCyclic: Boolean = true
        private set

    /**
     * A hex literal above 0x7FFFFFFF is a Long in Kotlin, so toInt() keeps the ARGB bits as a
     * signed Int colour.
     */
    var textColorOut: Int = 0xFFCCCCCC.toInt()
        private set

    var textColorCenter: Int = 0xFF555555.toInt()
        private set

    var lineSpacing: Float = 0.5f
        private set

    var dividerColor: Int = 0xFFF0F0F0.toInt()
        private set

    var itemSpacing: Float = 3.5f
        private set

    private var typeface: Typeface = Typeface.MONOSPACE

    var dividerType: WheelView.DividerType = WheelView.DividerType.FILL
        private set

    var itemsVisible: Int = 3
        private set

    var textSize: Float = 16f
        private set

    var isCenterLabelEnabled: Boolean = true
        private set

    var alphaGradient: Boolean = false
        private set

    /** The divider's stroke width in pixels. */
    var dividerWidth: Float = 2f
        private set

    /** Whether a tap outside the picker dialog closes it. */
    var isOutSideCancelable: Boolean = false
        private set


    class Builder {

        /**
         * This is taken when the builder is constructed, so an unset selected date means the
         * builder's creation time, not the time of build().
         */
        private var selectedDate: Calendar = Calendar.getInstance()
        private var minDate: Calendar? = null
        private var maxDate: Calendar? = null

        private var labelEnabled: Boolean = true
        private var cyclic: Boolean = true
        private var fixedSpacing: Boolean = false

        private var textColorOut: Int = 0xFFCCCCCC.toInt()
        private var textColorCenter: Int = 0xFF555555.toInt()
        private var dividerColor: Int = 0xFFF0F0F0.toInt()
        private var itemSpacing = 3.5f

        private var typeface: Typeface = Typeface.MONOSPACE
        private var dividerType: WheelView.DividerType = WheelView.DividerType.FILL

        private var itemsVisible: Int = 3

        private var timeOnly: Boolean = false

        private var textSize: Float = 16f

        private var timeSelectListener: ISelectTimeCallback? = null
        private var lineSpacing: Float = 0.5f

        private var centerLabelEnabled: Boolean = true

        private var outSideCancelable: Boolean = false


        /**
         * Set whether the picker is rotary (default is true)
         */
        fun setCyclic(value: Boolean): Builder {
            this.cyclic = value
            return this
        }

        /**
         * Set the current time of TimePicker
         */
        fun setSelectedDate(initila: Calendar): Builder {
            // The Calendar is stored by reference, so later changes by the caller show up in the
            // built options.
            this.selectedDate = initila
            return this
        }

        /**
         * Set the current time of TimePicker
         */
        fun setSelectedDate(initila: Date): Builder {
            // Converts the Date to a Calendar in the default time zone and locale, then reuses the
            // Calendar overload.
            val selectDate = Calendar.getInstance()
            selectDate.time = initila
            this.setSelectedDate(selectDate)
            return this
        }

        /***设置最大时间, 可不设置**/
        fun setMaxDate(maxCal: Calendar): Builder {
            if (maxCal[Calendar.YEAR] > 2100) {
                // Clamps years after 2100 by mutating the caller's Calendar. The indexed set maps
                // to Calendar.set(year, month, date, hourOfDay, minute): 2100, month 11 (December,
                // zero-based), day 30, 11:59. Seconds and milliseconds are kept.
                maxCal[2100, 11, 30, 11] = 59
            }
            this.maxDate = maxCal
            return this
        }

        /***设置最大时间, 可不设置**/
        fun setMaxDate(maxDate: Date): Builder {
            val maxCal = Calendar.getInstance()
            maxCal.time = maxDate
            this.maxDate = maxCal
            // Routing through the Calendar overload applies the 2100 clamp to Date input too.
            this.setMaxDate(maxCal)
            return this
        }

        /***设置最小时间，可不设置**/
        fun setMinDate(minCal: Calendar): Builder {

            if (minCal[Calendar.YEAR] < 1900) {
                // Years before 1900 become 1 January 1900 at 01:01, since month 0 is January; the
                // caller's Calendar is changed in place.
                minCal[1900, 0, 1, 1] = 1
            }

            this.minDate = minCal
            return this
        }

        /***设置最小时间，可不设置**/
        fun setMinDate(minDate: Date): Builder {
            val minCal = Calendar.getInstance()
            minCal.time = minDate
            // Passes through the Calendar overload so the 1900 clamp also applies here.
            this.setMinDate(minCal)
            return this
        }

        fun setFixedSpacing(value: Boolean): Builder {
            this.fixedSpacing = value
            return this
        }

        fun setOutSideCancelable(value: Boolean): Builder {
            this.outSideCancelable = value
            return this
        }

        fun build(): PickerOptions {
            if (minDate != null && maxDate != null) {
                // !! is required because smart casts do not apply to mutable properties. Equal
                // instants pass; only a strictly later minimum is rejected.
                if (minDate!!.timeInMillis > maxDate!!.timeInMillis) {
                    LogEx.log("startDate can't be later than endDate")
                    // All builder values, not just the range, are dropped here, and only the log
                    // line marks it.
                    return PickerOptions()
                }
            }
            // Builder is nested in PickerOptions, so it may call the private constructor and the
            // private setters.
            return PickerOptions().also {
                it.selectedDate = selectedDate
                it.isLabelEnabled = labelEnabled
                it.dividerColor = dividerColor
                it.dividerType = dividerType
                it.startDate = minDate
                it.endDate = maxDate
                it.typeface = typeface
                it.isCyclic = cyclic
                it.isTimeOnly = timeOnly
                it.itemsVisible = itemsVisible
                it.itemSpacing = itemSpacing
                it.textColorCenter = textColorCenter
                it.textColorOut = textColorOut
                it.isFixedSpacing = fixedSpacing
                it.textSize = textSize
                it.timeSelectListener = timeSelectListener
                it.lineSpacing = lineSpacing
                it.isCenterLabelEnabled = centerLabelEnabled
                it.isOutSideCancelable = outSideCancelable
            }
        }
    }
}
