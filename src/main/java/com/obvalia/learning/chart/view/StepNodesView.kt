/*
 * Renders a lesson's steps as a horizontal row of small TextViews, one per StepNode, colored by
 * whether the step is done.
 */
package com.obvalia.learning.chart.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import com.obvalia.learning.chart.R
import com.obvalia.learning.chart.model.StepNode

/**
 * The steps of a lesson in a row (preview, class, homework...), a finished step (status above 0)
 * highlighted.
 */
class StepNodesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    fun setStepNodes(nodes: List<StepNode>?) {
        // Old step views are removed first, so each call replaces the row and null leaves it
        // empty.
        removeAllViews()
        nodes?.forEach { node ->
            val text = TextView(context)
            text.text = node.text
            text.textSize = 10f
            // Padding is in raw pixels, while the text size of 10 is in sp.
            text.setPadding(4, 0, 4, 0)
            text.setTextColor(ResourcesUtils.getColor(context,
                if (node.status > 0) R.color.learning_chart_step_done else R.color.learning_chart_step_todo))
            addView(text)
        }
    }
}
