/*
 * Shows a selected date range as text in a label, reusing DefaultHeaderView with its own layout.
 * The label is found in bindViews after the parent binds its views, so showDateRange only works
 * once binding has run.
 */
package com.jalnerix.calendar.view

import android.view.View
import android.widget.TextView
import com.jalnerix.calendar.R
import com.jalnerix.calendar.bean.DateInfo
import com.jalnerix.calendar.listener.IDateRange

class DefaultRangeHeaderView protected constructor() : DefaultHeaderView(null), IDateRange {

    private lateinit var dateRangeLabel: TextView

    /**
     * With an end date but no start, no branch matches, so the label keeps whatever text it had
     * before.
     */
    override fun showDateRange(start: DateInfo?, end: DateInfo?) {
        if (start == null && end == null) {
            dateRangeLabel.text = ""
        } else if (start != null && end != null) {
            dateRangeLabel.text = start.toDisplayString() + " -- " + end.toDisplayString()
        } else if (start != null) {
            dateRangeLabel.text = start.toDisplayString()
        }
    }

    override fun bindViews() {
        super.bindViews()
        dateRangeLabel = findViewById<View>(R.id.date_range_label) as TextView
    }

    override val layoutId: Int
        get() = R.layout.view_default_range_header
}
