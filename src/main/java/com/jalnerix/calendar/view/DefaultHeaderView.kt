/*
 * Draws the calendar header from the view_default_header layout. initViews binds the title and
 * both arrows, and wires the arrows' clicks to the listener's onPrevious and onNext. The shown
 * month comes in through updateTitle, and which arrows apply comes in through handlePrevNext. Both
 * use the lateinit fields, so they work only after bindViews has run.
 */
package com.jalnerix.calendar.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnerix.calendar.R
import com.jalnerix.calendar.base.BaseHeaderView
import java.util.Locale

/**
 * The plain calendar header: the shown month between a previous and a next arrow. Tapping an arrow
 * tells the listener.
 */
open class DefaultHeaderView(context: Context?) : BaseHeaderView(context!!) {

    private lateinit var titleLabel: TextView
    private lateinit var prevView: View
    private lateinit var nextView: View

    override val layoutId: Int
        get() = R.layout.view_default_header

    override fun initViews() {
        bindViews()
    }

    /**
     * This is open so a subclass can bind other ids, but an override must still set all three
     * fields, or later calls fail on an uninitialised lateinit.
     */
    protected open fun bindViews() {
        titleLabel = findViewById(R.id.calendar_title_label)
        prevView = findViewById(R.id.calendar_prev_month)
        nextView = findViewById(R.id.calendar_next_month)
        // listener is read at click time, so a listener set after binding still gets the taps, and
        // a null listener ignores them.
        prevView.setOnClickListener { listener?.onPrevious() }
        nextView.setOnClickListener { listener?.onNext() }
    }

    /**
     * The month is shown as passed, zero-padded: 2024 and 3 give 2024-03.
     */
    override fun updateTitle(year: Int, month: Int) {
        titleLabel.text = String.format(Locale.getDefault(), "%04d-%02d", year, month)
    }

    override fun handlePrevNext(prev: Boolean, next: Boolean) {
        // INVISIBLE, unlike GONE, keeps a hidden arrow's space in the layout.
        prevView.visibility = if (prev) View.VISIBLE else View.INVISIBLE
        nextView.visibility = if (next) View.VISIBLE else View.INVISIBLE
    }
}
