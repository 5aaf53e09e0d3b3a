/*
 * Calendar header view that shows a localized month-and-year title between previous and next
 * arrows, and passes arrow taps to the base class's listener. initViews binds the lateinit fields,
 * so it must run before handlePrevNext, updateTitle or any click, since all three read those
 * fields.
 */
package cn.obvalia.junior.appointment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import cn.cydevex.autoclick.AutoClick
import cn.obvalia.junior.appointment.R
import com.jalnerix.calendar.base.BaseHeaderView
import java.util.Locale

class RendaVelCalenderHeaderView : BaseHeaderView, View.OnClickListener {

    private lateinit var titleLabel: TextView
    private lateinit var prevMonth: View
    private lateinit var nextMonth: View

    /**
     * Holds one format string per month, indexed by month - 1 and formatted with the year. It is
     * loaded when the view is constructed.
     */
    private val calendarHeaderFormat: Array<out String> =
        context.resources.getStringArray(R.array.appointment_calendar_header)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initViews() {
        titleLabel = findViewById(R.id.title_label)!!
        prevMonth = findViewById(R.id.prev_month)!!
        nextMonth = findViewById(R.id.next_month)!!
        prevMonth.setOnClickListener(this)
        nextMonth.setOnClickListener(this)
    }

    override val layoutId: Int
        get() = R.layout.view_rendavel_calendar_header

    /**
     * INVISIBLE rather than GONE keeps each hidden arrow's space in the layout.
     */
    override fun handlePrevNext(showPrevious: Boolean, showNext: Boolean) {
        prevMonth.visibility = if (showPrevious) View.VISIBLE else View.INVISIBLE
        nextMonth.visibility = if (showNext) View.VISIBLE else View.INVISIBLE
    }

    @AutoClick
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prev_month -> {
                // previous month
                listener?.onPrevious()
            }
            R.id.next_month -> {
                // next month
                listener?.onNext()
            }
            else -> {
            }
        }
    }

    /**
     * month is 1-based: month 1 reads calendarHeaderFormat[0]. A value outside 1 to the array size
     * throws.
     */
    override fun updateTitle(year: Int, month: Int) {
        titleLabel.text =
            String.format(Locale.getDefault(), calendarHeaderFormat[month - 1], year)
    }
}
