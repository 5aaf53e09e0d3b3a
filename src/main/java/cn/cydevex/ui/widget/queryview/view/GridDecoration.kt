package cn.cydevex.ui.widget.queryview.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * spanCount must be above 0 before layout, because the default 0 makes the modulo below throw.
 */
class GridDecoration(
    private var spanCount: Int = 0,
    private var horizontalSpacing: Int = 0,
    private var verticalSpacing: Int = 0,
    private val reverse: Boolean = false,
    private var hasHeader: Boolean = false,
    private var hasFooter: Boolean = false
)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (hasHeader && position == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // The last adapter position is the footer. With no adapter the compared position is -1.
        if (hasFooter && position == (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Grid items are counted from the second adapter position
        val itemPosition = position - 1
        // Example: spanCount 3, spacing 30 gives left/right of 0/20, 10/10, 20/0, so each column
        // loses 20.
        val index = itemPosition % spanCount
        // Outer edges get spacing too. With spanCount 3 and spacing 30: 30/10, 20/20, 10/30. Top
        // is set on the first row only, bottom on every row.
        if (reverse) {
            outRect.left = horizontalSpacing - index * horizontalSpacing / spanCount
            outRect.right = (index + 1) * horizontalSpacing / spanCount
            if (itemPosition < spanCount) outRect.top = verticalSpacing
            outRect.bottom = verticalSpacing
        } else {
            outRect.left = index * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (index + 1) * horizontalSpacing / spanCount
            if (itemPosition >= spanCount) outRect.top = verticalSpacing
        }
    }

    fun setHasHeader(hasHeader: Boolean) {
        this.hasHeader = hasHeader
    }

    fun setHorizontalSpacing(horizontalSpacing: Int) {
        this.horizontalSpacing = horizontalSpacing
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    fun setVerticalSpacing(verticalSpacing: Int) {
        this.verticalSpacing = verticalSpacing
    }
}
