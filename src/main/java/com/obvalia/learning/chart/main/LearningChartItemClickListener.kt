/*
 * Callbacks the learning chart raises: a clicked item with its view, a position to align left, a
 * refresh, and a request for more.
 */
package com.obvalia.learning.chart.main

import android.view.View
import com.obvalia.learning.chart.model.ChartItem

interface LearningChartItemClickListener {

    /*
     * 当选课点击的事件
     */
    fun onItemClick(chartItem: ChartItem, v: View)

    /*
     * 某个位置的item 左侧对齐
     */
    fun onPositionClick(position: Int)

    /*
     * 刷新
     */
    fun onRefreshClick()

    /*
     * 查看更多
     */
    fun onMoreClick()
}
