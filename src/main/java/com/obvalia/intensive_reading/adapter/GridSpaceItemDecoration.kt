package com.obvalia.intensive_reading.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between grid cells: horizontal on the right of every cell, vertical below every cell.
 */
class GridSpaceItemDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalSpace
        outRect.bottom = verticalSpace
    }
}
