/*
 * A BaseRecycleView laid out as a grid whose column count and spacing are kept in step between a
 * GridLayoutManager and a GridDecoration.
 */
package cn.cydevex.ui.widget.queryview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

class GridRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
)
    : BaseRecycleView(context, attrs) {

    /**
     * Starts with one span, so the grid shows a single column until numColumns is set.
     */
    private val layoutManager: GridLayoutManager = GridLayoutManager(context, 1)

    private val decoration: GridDecoration = GridDecoration()
    /**
     * Assigning updates both layout manager and decoration, for example 3 gives three items per
     * row; the initial 0 never reaches the layout manager because the setter does not run for the
     * initializer.
     */
    var numColumns = 0
        set(value) {
            field = value
            layoutManager.spanCount = value
            decoration.setSpanCount(value)
            addItemDecoration(decoration)
        }

    init {
        setLayoutManager(layoutManager)
    }

    override fun addHeaderView(view: View?) {
        super.addHeaderView(view)
        // The header flag is set even when view is null, and removeHeaderView does not clear it.
        decoration.setHasHeader(true)
    }

    fun setHorizontalSpacing(horizontalSpacing: Int) {
        decoration.setHorizontalSpacing(horizontalSpacing)
    }

    fun setVerticalSpacing(verticalSpacing: Int) {
        decoration.setVerticalSpacing(verticalSpacing)
    }
}
