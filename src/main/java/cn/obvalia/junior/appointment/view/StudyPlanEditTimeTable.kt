/*
 * Shows the seven days of the week as one row of selectable cells. It wraps a RecyclerView in a
 * FrameLayout, with a seven-column grid and an adapter built from a fixed Monday-first list.
 * Tapped days reach the caller through onDaySelectedListener, which passes the callback on to the
 * adapter.
 */
package cn.obvalia.junior.appointment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.obvalia.junior.appointment.R

class StudyPlanEditTimeTable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val view: RecyclerView by lazy { RecyclerView(context) }

    init {
        view.adapter = TimeTableAdapter(context, buildTimeTables(context))
        // Seven columns, matching the seven list entries, so all days share a single row.
        view.layoutManager = GridLayoutManager(context, 7)
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun buildTimeTables(context: Context): ObservableArrayList<TimeTable> {
        val tables = ObservableArrayList<TimeTable>()

        tables.add(TimeTable(1, "MON", context.getString(R.string.monday)))
        tables.add(TimeTable(2, "TUE", context.getString(R.string.tuesday)))
        tables.add(TimeTable(3, "WED", context.getString(R.string.wednesday)))
        tables.add(TimeTable(4, "THU", context.getString(R.string.thursday)))

        tables.add(TimeTable(5, "FRI", context.getString(R.string.friday)))
        tables.add(TimeTable(6, "SAT", context.getString(R.string.saturday)))
        // Sunday is listed last but carries index 0, so a listener receives 1 to 6 for Monday to
        // Saturday and 0 for Sunday.
        tables.add(TimeTable(0, "SUN", context.getString(R.string.sunday)))

        return tables
    }

    /**
     * The setter hands the callback to the adapter created in init, so the cast to
     * TimeTableAdapter holds.
     */
    var onDaySelectedListener: ((day: Int) -> Unit)? = null
        set(value) {
            field = value
            (view.adapter as TimeTableAdapter).setDayListener(field)
        }
}
