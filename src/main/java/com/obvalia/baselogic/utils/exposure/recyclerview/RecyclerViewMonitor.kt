/*
 * Reports RecyclerView items that stayed visible for at least the minimum exposure duration,
 * passing each one's adapter position and view to a callback. bind stores the RecyclerView and
 * callback and attaches adapter-data, scroll and child-attach listeners. Those listeners, along
 * with lifecycle events, create, update and drop ItemInfo records in one shared list. A report
 * fires only on the visible-to-hidden transition, when the time since the record's start reaches
 * the threshold. Records are matched by both view identity and position, and the data observer
 * shifts stored positions so matches survive inserts, removals and moves.
 */
package com.obvalia.baselogic.utils.exposure.recyclerview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obvalia.baselogic.utils.exposure.BaseMonitor
import com.obvalia.utils.LogEx

/*
*   description         :   RecyclerViewMonitor  监听recyclerview
*/
class RecyclerViewMonitor(lifecycle: Lifecycle?) : BaseMonitor() {

    //记录的所有的item的信息
    private val itemInfos = ArrayList<ItemInfo>()

    //生命周期监听
    init {
        // The lifecycle may be null, in which case pause, resume and destroy handling is skipped.
        // On pause every record is closed out, reporting those shown long enough, and the list is
        // emptied; on resume the visible range is rescanned to rebuild records.
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                itemInfos.forEach {
                    updateItemExposure(it, false)
                }
                itemInfos.clear()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // scanVisibleItems already starts timing new records that are visible, so the loop
                // after it only affects records that were added hidden and have since become
                // visible.
                scanVisibleItems()
                itemInfos.forEach {
                    updateItemExposure(it, true)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                // Unlike pause, the destroy handler closes only records currently marked exposed
                // before emptying the list.
                itemInfos.forEach {
                    if (it.exposed) {
                        updateItemExposure(it, false)
                    }
                }
                itemInfos.clear()
            }
        })
    }

    //RecyclerView
    private var recyclerView: RecyclerView? = null
    //曝光后执行方法
    private var exposureCallback: ((position: Int, view: View) -> Unit)? = null
    //item过滤
    var filter: (view: View) -> Boolean = { true }


    //查找对应位置的 ItemInfo
    private fun findItemInfo(
        view: View,
        position: Int
    ): ItemInfo? {
        if (itemInfos.isEmpty()) {
            return null
        }
        for (itemInfo in itemInfos) {
            // Identity is compared together with position, so a recycled view reused at another
            // position is treated as a different record.
            if (itemInfo.itemView === view && itemInfo.position == position) {
                return itemInfo
            }
        }
        return null
    }

    //查找可视区域的 Item
    private fun findVisibleRange(layoutManager: RecyclerView.LayoutManager?): Pair<Int, Int> {
        // Both stay -1 for a null or unrecognised layout manager, which leaves scanVisibleItems a
        // single lookup at position -1. Only completely visible positions are used, so partly
        // visible items at the edges are not picked up by the scan.
        var firstCompletelyVisibleItemPosition = -1
        var lastCompletelyVisibleItemPosition = -1
        when (layoutManager) {
            is LinearLayoutManager -> {
                firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                lastCompletelyVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
            }
            is GridLayoutManager -> {
                firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                lastCompletelyVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                // Each span reports its own first and last completely visible positions, and the
                // range is widened to the smallest first and the largest last. For example, firsts
                // [4,3] and lasts [9,10] give 3..10.
                val firstPositions = IntArray(layoutManager.spanCount)
                val lastPositions = IntArray(layoutManager.spanCount)
                layoutManager.findFirstCompletelyVisibleItemPositions(firstPositions)
                layoutManager.findLastCompletelyVisibleItemPositions(lastPositions)
                firstCompletelyVisibleItemPosition = firstPositions[0]
                lastCompletelyVisibleItemPosition = lastPositions[0]
                for (i in 1 until firstPositions.size) {
                    if (firstCompletelyVisibleItemPosition > firstPositions[i]) {
                        firstCompletelyVisibleItemPosition = firstPositions[i]
                    }
                }
                for (i in 1 until lastPositions.size) {
                    if (lastCompletelyVisibleItemPosition < lastPositions[i]) {
                        lastCompletelyVisibleItemPosition = lastPositions[i]
                    }
                }
            }
        }
        return Pair(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition)
    }


    //根据当前可视区域更新曝光记录
    private fun scanVisibleItems() {
        val layoutManager = recyclerView?.layoutManager
        val firstLastPos = findVisibleRange(layoutManager)
        for (i in firstLastPos.first..firstLastPos.second) {
            val view = layoutManager?.findViewByPosition(i)
            if (view != null) {
                if (filter(view)) {
                    // Existing records are left untouched, so a rescan never restarts a running
                    // timer.
                    if (findItemInfo(view, i) == null) {
                        val exposureInfo =
                            ItemInfo(
                                view,
                                i
                            )
                        // A visible view's record starts timing at once, while a hidden one gets
                        // start -1 and exposed false.
                        exposureInfo.updateExposure(isViewVisible(view))
                        itemInfos.add(exposureInfo)
                    }
                }
            }
        }
    }


    /**
     * 更新指定 view 的跟踪信息
     * @param visible view 可见性
     */
    private fun updateItemExposure(
        itemInfo: ItemInfo?,
        visible: Boolean
    ) {
        // Only records still in the list with the same view and position are processed. One
        // dropped by a data change or cleared on pause or destroy is ignored.
        if (itemInfo == null || itemInfos.isEmpty()) {
            return
        }
        findItemInfo(itemInfo.itemView, itemInfo.position) ?: return
        if (visible) {
            if (itemInfo.exposed) {
                //已被跟踪
                return
            }
            // Becoming visible only starts the timer; nothing is reported until the later hidden
            // transition.
            if (isViewVisible(itemInfo.itemView)) {
                itemInfo.updateExposure(true)
            }
        } else {
            if (!itemInfo.exposed) {
                //未被跟踪
                return
            }
            // Example: a start of 1000 and a current time of 1150 give 150 ms, which is below the
            // default 200 and is dropped, while 1250 gives 250 ms and is reported. Either way the
            // record is reset afterwards so it can be timed again.
            val duration = System.currentTimeMillis() - itemInfo.exposeStartTime
            //符合展示时长才记录
            if (duration >= minExposureDuration) {
                LogEx.logDebug("生成一条曝光事件记录 , View标识:"+abbreviate(itemInfo.itemView.toString())+ ",曝光时间:" + (System.currentTimeMillis() - itemInfo.exposeStartTime) + "ms")
                exposureCallback?.invoke(itemInfo.position ,itemInfo.itemView)
            }else{
                LogEx.logDebug("丢掉事件记录 , View标识:" +abbreviate(itemInfo.itemView.toString())+ ",曝光时间:" + (System.currentTimeMillis() - itemInfo.exposeStartTime) + "ms,时长小于1秒，丢掉" )
            }
            itemInfo.updateExposure(false)
        }
    }

    //绑定RecyclerView
    fun bind(recyclerView: RecyclerView?, callback:(position: Int, view: View) -> Unit) {
        // Binding needs an adapter already set, because the data observer registers on it;
        // otherwise nothing is stored and no callback fires. Listeners are added on each call, and
        // none are removed here.
        if (recyclerView?.context == null || recyclerView.adapter == null) {
            return
        }
        this.recyclerView = recyclerView
        this.exposureCallback = callback
        recyclerView.adapter?.registerAdapterDataObserver(DataObserver())
        recyclerView.addOnScrollListener(ScrllListener())
        recyclerView.addOnChildAttachStateChangeListener(ChildAttachStateChangeListener())
    }

    private inner class ChildAttachStateChangeListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            if (!filter(view)) {
                return
            }
            // Without a layout manager the position falls back to -1. That matches no record, so
            // the update receives null and returns.
            val position = recyclerView?.layoutManager?.getPosition(view) ?: -1
            val itemInfo = findItemInfo(view, position)
            updateItemExposure(itemInfo, false)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            if (!filter(view)) {
                return
            }
            val position = recyclerView?.layoutManager?.getPosition(view) ?: -1
            val viewRecord = findItemInfo(view, position)
            // A record with the same view and position is first closed out, possibly reporting,
            // and then restarted from the view's current visibility.
            if (viewRecord != null) {
                // 复用，需要更新旧的信息
                updateItemExposure(viewRecord, false)
                viewRecord.updateExposure(isViewVisible(view))
            } else {
                val exposureInfo = ItemInfo(
                    view,
                    position
                )
                // A new record starts timing immediately if the view already passes the visibility
                // test.
                exposureInfo.updateExposure(isViewVisible(view))
                itemInfos.add(exposureInfo)
                updateItemExposure(exposureInfo, true)
            }
        }
    }

    private inner class ScrllListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll re-checks each record whose view still shows its position, starting timers
            // for visible items and reporting those that became hidden.
            itemInfos.forEach {
                if (recyclerView.layoutManager?.getPosition(it.itemView) == it.position) {
                    updateItemExposure(it, isViewVisible(it.itemView))
                }
            }
        }
    }


    private inner class DataObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Records at or after the insert point shift down. Inserting 2 items at 5 moves a
            // record at 7 to 9, while one at 4 stays.
            itemInfos.forEach {
                if (it.position >= positionStart) {
                    it.position = it.position + itemCount
                }
            }
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int
        ) {
            super.onItemRangeRemoved(positionStart, itemCount)
            // Records inside the removed range are dropped without reporting, then later ones
            // shift back. Removing 3 items at 5 drops positions 5..7 and moves a record at 10 to
            // 7.
            itemInfos.removeAll { it.position >= positionStart && it.position < positionStart + itemCount }
            itemInfos.forEach {
                if (it.position >= positionStart) {
                    it.position = it.position - itemCount
                }
            }
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            if (fromPosition == toPosition) {
                return
            }
            var fromItemInfo: ItemInfo? = null
            // Moving an item up from 8 to 3: the record at 8 is picked out first, the records at
            // 3..7 shift to 4..8, and the picked record then takes 3.
            if (fromPosition > toPosition) {
                for (value in itemInfos) {
                    if (value.position == fromPosition) {
                        fromItemInfo = value
                    }
                }
                for (value in itemInfos) {
                    if (value.position >= toPosition && value.position < fromPosition) {
                        value.position = value.position + 1
                    }
                }
                fromItemInfo?.position = toPosition
            } else if (fromPosition < toPosition) {
                // Moving an item down from 3 to 8: the records at 4..8 shift to 3..7, and the
                // record that was at 3 takes 8.
                for (value in itemInfos) {
                    if (value.position == fromPosition) {
                        fromItemInfo = value
                    }
                }
                for (value in itemInfos) {
                    if (value.position >= fromPosition + 1 && value.position <= toPosition) {
                        value.position = value.position - 1
                    }
                }
                fromItemInfo?.position = toPosition
            }
        }

    }


}
