package com.obvalia.learning.chart.viewset

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.obvalia.learning.chart.R

/**
 * Draws the parts every learning-chart row shares: the map background behind it and the path
 * segment leading on to the next row.
 */
object LearningChartItemUtils {

    /**
     * The first row gets the map's top, the last its bottom, every other row the middle.
     */
    fun bindBackground(context: Context, background: ImageView, itemCount: Int, position: Int) {
        val res = when (position) {
            0 -> R.drawable.learning_chart_bg_top
            itemCount - 1 -> R.drawable.learning_chart_bg_bottom
            else -> R.drawable.learning_chart_bg_middle
        }
        background.setImageResource(res)
    }

    /**
     * The path leaves even rows to the left and odd rows to the right; the tail row has none. A
     * finished lesson's path is drawn done, an open one's pending, and a locked one's locked.
     */
    fun bindRoute(
        context: Context, leftRoute: ImageView, rightRoute: ImageView, routeIndex: Int,
        isTail: Boolean, isCompleted: Boolean, isUnlocked: Boolean
    ) {
        val route = if (routeIndex % 2 == 0) leftRoute else rightRoute
        val other = if (routeIndex % 2 == 0) rightRoute else leftRoute
        other.visibility = View.INVISIBLE
        if (isTail || routeIndex < 0) {
            route.visibility = View.INVISIBLE
            return
        }
        route.visibility = View.VISIBLE
        route.setImageResource(
            when {
                isCompleted -> R.drawable.learning_chart_route_done
                isUnlocked -> R.drawable.learning_chart_route_pending
                else -> R.drawable.learning_chart_route_locked
            }
        )
    }
}
