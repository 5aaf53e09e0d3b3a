/*
 * A BaseRecycleView with a vertical LinearLayoutManager that can be replaced by one of another
 * orientation.
 */
package cn.cydevex.ui.widget.queryview.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class LinearRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseRecycleView(context, attrs) {

    private val layoutManager: LinearLayoutManager

    init {
        layoutManager = LinearLayoutManager(context)
        setLayoutManager(layoutManager)
    }

    fun setOrientation(orientation: Int) {
        // The new manager is not stored in the layoutManager field; items keep their normal,
        // unreversed order.
        setLayoutManager(LinearLayoutManager(context, orientation, false))
    }
}
