/*
 * Holds one chart row's display data: its type, title, background and route, plus a public flag
 * that marks the current item. It implements ListIterator as a cursor that never moves. next and
 * previous return the item itself, and both directions report no neighbours. Subclasses override
 * these methods to page through a real list.
 */
package com.obvalia.learning.chart.model

open class ChartItem(itemType: ChartItemType, title: String, background: String, route: String) :
    ListIterator<ChartItem> {
    // 视图类型
    private var mItemType: ChartItemType = ChartItemType.PRE_LEVEL
    private var mTitle: String
    private var mBackGround: String
    private var mRoute: String
    var mIsCurrentItem: Boolean = false

    val itemType: ChartItemType
        get() {
            return mItemType
        }

    open val title: String
        get() = mTitle

    open val avatar: String
        get() = mBackGround

    open val route: String
        get() = mRoute

    /**
     * A plain item has no neighbours, so both directions report false and both indices are 0.
     */
    override fun hasNext(): Boolean {
        return false
    }

    override fun hasPrevious(): Boolean {
        return false
    }

    override fun next(): ChartItem {
        return this
    }

    override fun nextIndex(): Int {
        return 0
    }

    override fun previous(): ChartItem {
        return this
    }

    override fun previousIndex(): Int {
        return 0
    }

    companion object {
        // 视频课
        const val LESSON_TYPE_VIDEO = 2 // video lesson
        // 1v1课程
        const val LESSON_TYPE_1V1 = 1 // 1v1 class
        // 课前测评
        const val LESSON_TYPE_ASSESSMENT = 3 // pre lesson
        // 试听课
        const val LESSON_TYPE_TRIAL = 4
    }

    /**
     * Runs after the property initializers, so the PRE_LEVEL default for mItemType is always
     * replaced by the constructor argument.
     */
    init {
        mIsCurrentItem = false
        mRoute = route
        mTitle = title
        mBackGround = background
        mItemType = itemType
    }
}
