/*
 * Base RecyclerView adapter that wraps a BaseList with an optional header row, footer row and
 * empty-state row, each one container layout holding any number of caller-added views. Adapter
 * positions are turned into data positions by subtracting headerCount before they reach the
 * subclass's bindItemView and the click callbacks. When the list has no items and an empty view is
 * set, the rows switch to [header] empty [footer], with the header and footer governed by the
 * shown-when-empty flags. The adapter registers itself on the list at construction and refreshes
 * fully on each list update; clear() unregisters it.
 */
package cn.cydevex.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.data.list.BaseList
import com.obvalia.autotracker.SensorsDataAutoTrackHelper

/**
 * Subclasses supply createItemView, whose view tag becomes the VH value later passed to
 * bindItemView, and bindItemView itself.
 */
abstract class BaseListAdapter2<VH, T>(@JvmField val context: Context,
                                       @JvmField val dataList: BaseList<out T>) :
        RecyclerView.Adapter<BaseListAdapter2.ViewHolder<VH>>(),
        BaseList.OnListUpdateListener,
        Clearable {
    @JvmField
    val mContext: Context = context

    /**
     * Created lazily by the first add or set call, and guarded by isInitialized wherever it is
     * read; each container is one adapter row no matter how many children it holds.
     */
    private lateinit var headerLayout: LinearLayout
    private lateinit var footerLayout: LinearLayout
    private lateinit var emptyLayout: FrameLayout

    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null

    private var headerFullSpan = false
    private var footerFullSpan = false

    private var pinnedFooter: View? = null

    @JvmField
    protected var analyticsKey = ""

    @JvmField
    protected var analyticsTag = ""

    private val clearables = HashSet<Clearable>()
    /**
     * Extra listeners, called on every list update after the adapter's own refresh.
     */
    private val listeners = HashSet<BaseList.OnListUpdateListener>()

    private var headerShownWhenEmpty = true
    private var footerShownWhenEmpty = true

    var emptyViewEnabled = true

    /**
     * True only when an empty view with content has been set, is enabled and the list has zero
     * items; this one flag switches every position calculation into the empty layout.
     */
    val isEmptyViewShown: Boolean
        get() = ::emptyLayout.isInitialized &&
                emptyLayout.childCount != 0 &&
                emptyViewEnabled &&
                dataList.itemCount() == 0

    private val footerCount: Int
        get() = if (hasFooter) {
            1
        } else {
            0
        }

    private val headerCount: Int
        get() = if (hasHeader) {
            1
        } else {
            0
        }

    // footer所在的位置，空状态下不显示footer时为-1
    private val emptyStateItemCount: Int
        get() = if (isEmptyViewShown) {
            // In the empty state the footer follows the empty row and any shown header, so with a
            // header this gives 2; -1 tells addFooterView not to notify because the footer is
            // hidden.
            var count = 1

            if (headerShownWhenEmpty && hasHeader) {
                count++
            }

            if (!footerShownWhenEmpty) {
                count = -1
            }

            count

        } else {
            // Outside the empty state the footer sits right after the header and the data, so a
            // header plus 5 items gives 6.
            headerCount + dataList.itemCount()
        }

    private val emptyHeaderPosition: Int
        get() = if (isEmptyViewShown) {
            // -1 means the header row is hidden in the empty state, so header changes send no
            // notification.
            if (headerShownWhenEmpty) 0 else -1
        } else {
            0
        }

    private val hasPinnedFooter: Boolean
        get() = pinnedFooter != null

    protected open val dataCount: Int
        get() = dataList.itemCount()


    init {
        dataList.registerOnListUpdateListener(this)
    }

    val isFooterFullSpan: Boolean
        get() = footerFullSpan

    val isHeaderFullSpan: Boolean
        get() = headerFullSpan

    val hasFooter: Boolean
        get() = ::footerLayout.isInitialized && footerLayout.childCount > 0

    val hasHeader: Boolean
        get() = ::headerLayout.isInitialized && headerLayout.childCount > 0

    /**
     * Takes a data position, not an adapter position, so subtract headerCount first.
     */
    fun getItem(position: Int): T = dataList.itemAt(position)

    /**
     * 设置分析相关的key
     * @param uMAnalyticsKey 统计用的key
     * @param uMAnalyticsTag 统计用的tag
     */
    fun setAnalyticsKeys(uMAnalyticsKey: String, uMAnalyticsTag: String) {
        analyticsKey = uMAnalyticsKey
        analyticsTag = uMAnalyticsTag
    }

    override fun getItemCount(): Int {
        // Example: an empty list with a header and a footer set and both flags true yields 3 rows:
        // header, empty, footer.
        return if (isEmptyViewShown) {
            // 因为有empty，一定是1了
            var count = 1
            val showHeader = headerShownWhenEmpty && hasHeader

            // 如果show Header=true，则count+1
            if (showHeader) {
                count++
            }

            // 如果show Footer=true，则count+1
            val showFooter = footerShownWhenEmpty && hasFooter
            if (showFooter) {
                count++
            }

            count
        } else {
            // dataCount is open, so subclasses can change the row count here, while
            // getItemViewType still compares against dataList.itemCount() to decide where the
            // footer starts.
            headerCount + dataCount + footerCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isEmptyViewShown) {
            val isShowHead = headerShownWhenEmpty && hasHeader
            // The row order is header (if shown), empty, footer, so position 1 is the footer only
            // when no header comes before the empty row.
            when (position) {
                0 -> {
                    if (isShowHead) {
                        VIEW_TYPE_HEADER
                    } else {
                        VIEW_TYPE_EMPTY
                    }
                }
                1 -> {
                    if (isShowHead) {
                        VIEW_TYPE_EMPTY
                    } else {
                        VIEW_TYPE_FOOTER
                    }
                }
                2 -> VIEW_TYPE_FOOTER
                else -> VIEW_TYPE_EMPTY
            }
        } else {
            if (hasHeader && position == 0) {
                VIEW_TYPE_HEADER
            } else {
                // Positions at or beyond the data size are treated as the footer, since at most
                // one footer row follows the data.
                val dataPos = if (hasHeader) position - 1 else position
                val dataItemViewType = if (dataPos < dataList.itemCount()) {
                    getDataItemViewType(dataPos)
                } else {
                    VIEW_TYPE_FOOTER
                }

                dataItemViewType
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<VH>, position: Int) {
        val viewType = holder.itemViewType
        // Header, footer and empty rows are fixed containers with no data to bind.
        if (isReservedViewType(viewType)) {
            return
        }

        // Converts to a data position, so adapter position 3 with a header binds data index 2.
        bindItemView(position - headerCount, holder.data)
    }

    /**
     * Defaults to RecyclerView's value of 0; overrides must avoid the three reserved constants.
     */
    protected open fun getDataItemViewType(position: Int) = super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VH> {
        val holder: ViewHolder<VH>
        when (viewType) {
            // A container view can have only one parent, so it is detached from any earlier parent
            // before it is reused in a new holder.
            VIEW_TYPE_HEADER -> {
                (headerLayout?.parent as? ViewGroup)?.removeView(headerLayout)

                holder = ViewHolder(headerLayout, null)
            }
            VIEW_TYPE_FOOTER -> {
                (footerLayout?.parent as? ViewGroup)?.removeView(footerLayout)

                holder = ViewHolder(footerLayout, null)
            }
            VIEW_TYPE_EMPTY -> {
                (emptyLayout?.parent as? ViewGroup)?.removeView(emptyLayout)

                holder = ViewHolder(emptyLayout, null)
            }
            else -> {
                val view = createItemView(viewType, parent)

                // The view's tag, when it is a VH, becomes the holder data passed to bindItemView;
                // otherwise the data is null.
                holder = ViewHolder(view, view.tag as? VH)

                // Listeners are attached only when a holder is created, so a listener set later
                // does not reach rows that already exist.
                bindClickListeners(holder)
            }
        }

        return holder
    }

    protected abstract fun createItemView(viewType: Int, parent: ViewGroup): View

    protected abstract fun bindItemView(position: Int, data: VH?)

    /**
     * 为item view绑定点击、长按事件
     */
    private fun bindClickListeners(holder: ViewHolder<VH>) {
        // run skips the whole setup when no listener is set; the lambda reads the holder's live
        // position on every click.
        itemClickListener?.run {
            holder.itemView.setOnClickListener { v ->
                val pos = holder.bindingAdapterPosition
                // A click on a row no longer bound to a position is still reported to the tracking
                // helper but is not dispatched.
                if (pos == RecyclerView.NO_POSITION) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }

                val newPosition = pos - headerCount
                this@BaseListAdapter2.onItemClick(v, newPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        itemLongClickListener?.run {
            holder.itemView.setOnLongClickListener { v ->
                val pos = holder.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) {
                    // Returning false lets the system treat the long press as unhandled.
                    return@setOnLongClickListener false
                }

                val newPosition = pos - headerCount
                this@BaseListAdapter2.onItemLongClick(v, newPosition)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    /**
     * Receives a data position; it is overridable so subclasses can act before the registered
     * listener.
     */
    protected open fun onItemClick(v: View, position: Int) {
        itemClickListener?.onItemClick(this, v, position)
    }

    protected open fun onItemLongClick(v: View, position: Int): Boolean {
        return itemLongClickListener?.onItemLongClick(this, v, position) ?: false
    }

    /**
     * The orientation applies only when the header container is first created, and later calls
     * keep the existing one; the return value is the child index inside the container.
     */
    fun addHeaderViewWithOrientation(view: View, orientation: Int): Int {
        var index: Int
        if (!::headerLayout.isInitialized) {
            headerLayout = LinearLayout(view.context)
            headerLayout.orientation = orientation
            headerLayout.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }
        }

        index = headerLayout.childCount
        headerLayout.addView(view, index)

        // 首次添加header时，通知header所在位置有item插入
        if (headerLayout.childCount == 1) {
            // Later children change the existing row's content without any notify call.
            val position = emptyHeaderPosition
            if (position != -1) {
                notifyItemInserted(position)
            }
        }

        return index
    }

    /**
     * Behaves like addHeaderViewWithOrientation with vertical orientation.
     */
    fun addHeaderView(view: View): Int {
        val orientation = LinearLayout.VERTICAL
        var index: Int
        if (!::headerLayout.isInitialized) {
            headerLayout = LinearLayout(view.context)
            headerLayout.orientation = orientation
            headerLayout.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }
        }

        index = headerLayout.childCount
        headerLayout.addView(view, index)

        // 首次添加header时，通知header所在位置有item插入
        if (headerLayout.childCount == 1) {
            val position = emptyHeaderPosition
            if (position != -1) {
                notifyItemInserted(position)
            }
        }

        return index
    }

    fun removeHeaderView(header: View) {
        if (!hasHeader) {
            return
        }

        // headerLayout is known to be initialized here because hasHeader passed.
        headerLayout?.removeView(header)

        // header全部移除后，通知header所在位置的item被移除
        if (headerLayout?.childCount == 0) {
            val position = emptyHeaderPosition
            if (position != -1) {
                notifyItemRemoved(position)
            }
        }
    }

    @Deprecated("")
    fun addPinnedFooterView(view: View) {
        // pinnedFooter is set only after adding, so the pinned view itself goes last, and later
        // addFooterView calls insert before it.
        addFooterView(view)
        pinnedFooter = view
    }

    fun addFooterView(view: View): Int {
        var index: Int
        if (!::footerLayout.isInitialized) {
            footerLayout = LinearLayout(view.context)
            footerLayout.orientation = LinearLayout.VERTICAL
            footerLayout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        index = footerLayout.childCount
        // Example: footer children [A, pinned] give childCount 2 and index 1, so the new view
        // lands between A and the pinned view.
        if (hasPinnedFooter) {
            index -= 1
        }
        footerLayout.addView(view, index)

        // 首次添加footer时，通知footer所在位置有item插入
        if (footerLayout.childCount == 1) {
            val position = emptyStateItemCount
            if (position != -1) {
                notifyItemInserted(position)
            }
        }

        return index
    }

    fun setEmptyView(emptyView: View) {
        val initialize: Boolean
        // Captured before the empty container exists, so the first call can tell whether the empty
        // row added a row.
        val oldItemCount = itemCount
        if (!::emptyLayout.isInitialized) {
            emptyLayout = FrameLayout(emptyView.context)
            // Copies only width and height from the given view's params, and falls back to
            // match-parent both ways.
            emptyLayout.layoutParams = emptyView.layoutParams?.run { ViewGroup.LayoutParams(this.width, this.height) } ?: ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            initialize = true
        } else {
            if (emptyView.layoutParams != null) {
                val lp = emptyLayout.layoutParams
                lp.width = emptyView.layoutParams.width
                lp.height = emptyView.layoutParams.height
                emptyLayout.layoutParams = lp
            }

            initialize = false
        }
        // Only one empty view is held at a time, so earlier content is replaced.
        emptyLayout.removeAllViews()
        emptyLayout.addView(emptyView)
        emptyViewEnabled = true

        // empty view只有在第一次添加的时候
        // 如果是空状态，才需要操作adapter
        if (!initialize) {
            return
        }
        if (isEmptyViewShown) {
            var position = 0
            if (headerShownWhenEmpty && hasHeader) {
                position++
            }

            // 如果现在的item大于原来的端点，则从头插入
            // 不然，就可以走刷新机制就行
            val currentItemCount = itemCount
            // Example: empty list, no header, one footer: the old count is 1 (footer) and the new
            // count is 2 (empty, footer), so an insertion at 0 is reported; otherwise a full
            // refresh runs.
            if (currentItemCount > oldItemCount) {
                notifyItemInserted(position)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * After this the adapter gets no more list updates, and the emptied set means a second call
     * clears nothing further.
     */
    override fun clear() {
        for (clearable in clearables) {
            clearable.clear()
        }
        clearables.clear()

        dataList.unregisterOnListUpdateListener(this)
    }

    fun addOnListUpdateListener(listener: BaseList.OnListUpdateListener) {
        listeners.add(listener)
    }

    fun removeOnListUpdateListener(listener: BaseList.OnListUpdateListener) {
        listeners.remove(listener)
    }

    override fun onListUpdate() {
        // A full refresh, since the list update carries no range of change.
        notifyDataSetChanged()
        notifyListUpdateListeners()
    }

    private fun notifyListUpdateListeners() {
        for (listener in listeners) {
            listener.onListUpdate()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val manager = recyclerView.layoutManager
        if (manager !is GridLayoutManager) {
            return
        }

        val spanSizeLookup = manager.spanSizeLookup
        // Wraps the manager's previous lookup so data rows keep their old span sizes. The empty
        // row, and a header or footer without its full-span flag, take spanCount; a flagged header
        // or footer returns 1.
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = getItemViewType(position)
                return when {
                    viewType == VIEW_TYPE_HEADER && isHeaderFullSpan -> 1
                    viewType == VIEW_TYPE_FOOTER && isFooterFullSpan -> 1
                    isReservedViewType(viewType) -> manager.spanCount
                    else -> spanSizeLookup.getSpanSize(position)
                }
            }
        }
    }

    /**
     * Used by binding and by the span lookup to tell container rows from data rows.
     */
    private fun isReservedViewType(viewType: Int): Boolean {
        return viewType == VIEW_TYPE_EMPTY
                || viewType == VIEW_TYPE_HEADER
                || viewType == VIEW_TYPE_FOOTER
    }

    companion object {
        /**
         * Subclass view types must differ from these three, or those rows are created as
         * containers and never bound.
         */
        private const val VIEW_TYPE_HEADER = 0x10000111
        private const val VIEW_TYPE_FOOTER = 0x10000222
        private const val VIEW_TYPE_EMPTY = 0x10000333
    }

    /**
     * data is null for header, footer and empty rows.
     */
    class ViewHolder<VH>(view: View, val data: VH?) : RecyclerView.ViewHolder(view)
}
