/*
 * Drives a RecyclerView from an ObservableArrayList, laying out an optional header row, the data
 * rows and an optional footer row. When an empty view is present and the list is empty, it shows
 * an empty row instead, with header and footer kept or dropped by the showEmpty flags. Each
 * adapter position maps to a data index by subtracting headerCount. List callbacks registered in
 * init keep the cached itemTypes in step and turn data changes into adapter notifications. View
 * types resolve to layouts through addItemType, so a subclass registers a layout for each type
 * getItemType returns and binds rows through onBindItem or bindItem.
 */
package com.obvalia.talk.baseui.databinding

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.talk.baseui.R

abstract class MultiTypeAdapter<T>(context: Context?, list: ObservableArrayList<T>) :
    RecyclerView.Adapter<BindingViewHolder<out ViewDataBinding>>() {
    /**
     * The in projection lets a presenter written for a supertype of T be assigned here.
     */
    var itemClickPresenter: ItemClickPresenter<in T>? = null
    var itemDecorator: ItemDecorator? = null
    val context: Context?
    val items: ObservableArrayList<T>
    private val inflater: LayoutInflater
    private var headerView: View? = null
    private var footerView: View? = null
    private var emptyView: View? = null
    /**
     * Both start true, so by default an empty list still shows the header and footer beside the
     * empty row.
     */
    private var showEmptyHeader = true
    private var showEmptyFooter = true
    /**
     * The grid span lookup reads these: while false, header and footer rows span the full grid
     * width; when true, they take a single span.
     */
    private var fullSpanHeader = false
    private var fullSpanFooter = false
    /**
     * itemTypes[i] holds getItemType(items[i]); only the init block and the list callbacks change
     * it, so item changes must go through items.
     */
    protected val itemTypes: MutableList<Int> = ArrayList()

    /**
     * Maps each view type to its layout resource; addItemType fills it and getLayoutId reads it.
     */
    @LayoutRes
    private val layoutIds = ArrayMap<Int?, Int?>()

    /**
     * Adapter position of the footer, or -1 when empty mode hides it. Example: with a header and 3
     * items the footer sits at 1 + 3 = 4; in empty mode with a visible header it sits at 2, after
     * the header and the empty row.
     */
    private val footerPosition: Int
        get() {
            var footerPosition = -1
            if (isShowingEmpty) {
                if (showEmptyHeader && hasHeader()) {
                    footerPosition = 2
                } else {
                    footerPosition = 1
                }
                if (!showEmptyFooter) {
                    footerPosition = -1
                }
            } else {
                footerPosition = headerCount + items.size
            }
            return footerPosition
        }

    /**
     * The header is at 0 unless empty mode hides it; then -1 tells setHeaderView not to notify an
     * insertion.
     */
    private val headerPosition: Int
        private get() {
            return if (isShowingEmpty) {
                if (showEmptyHeader) 0 else -1
            } else 0
        }

    fun setFooterView(view: View) {
        // Only the first footer adds a row, so only then is an insertion notified; a later call
        // swaps the stored view and re-registers the layout without notifying.
        val isInit = footerView == null
        footerView = view
        addItemType(TYPE.HEADER_FOOTER, R.layout.view_list_footer)
        if (isInit) {
            val position: Int = footerPosition
            if (position != -1) {
                notifyItemInserted(position)
            }
        }
    }

    fun setHeaderView(view: View) {
        // As with the footer, an insertion is notified only when the first header view arrives.
        val isInit = headerView == null
        headerView = view
        addItemType(TYPE.HEADER_HEADER, R.layout.view_list_header)
        if (isInit) {
            val position: Int = headerPosition
            if (position != -1) {
                notifyItemInserted(position)
            }
        }
    }

    @LayoutRes
    protected fun getLayoutId(type: Int): Int {
        // Throws Resources.NotFoundException for any type never passed to addItemType, such as a
        // getItemType result with no registered layout.
        return layoutIds[type] ?: throw Resources.NotFoundException("$type has not registered")
    }

    /**
     * True only when an empty view exists and items holds nothing; this switches getItemCount,
     * getItemViewType and the header and footer positions into empty mode.
     */
    val isShowingEmpty: Boolean
        get() {
            if (emptyView == null) return false
            return items.isEmpty()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        // The header, footer and empty types wrap their stored view in a frame from a fixed
        // layout; every other type inflates the layout registered for it.
        when (viewType) {
            TYPE.HEADER_HEADER -> {
                val layoutViewListHeaderBinding: ViewListHeaderBinding = DataBindingUtil.inflate(
                    inflater, getLayoutId(viewType), parent, false
                )!!
                // A View can have only one parent, so the stored view is detached from any earlier
                // holder's frame before being added here, since addView would throw otherwise.
                if (headerView?.parent is ViewGroup) {
                    (headerView?.parent as ViewGroup).removeView(headerView)
                }
                layoutViewListHeaderBinding.frameLayout.addView(headerView)
                return BindingViewHolder(layoutViewListHeaderBinding)
            }
            TYPE.HEADER_FOOTER -> {
                val layoutViewListFooterBinding: ViewListFooterBinding = DataBindingUtil.inflate(
                    inflater, getLayoutId(viewType), parent, false
                )!!
                if (footerView?.parent is ViewGroup) {
                    (footerView?.parent as ViewGroup).removeView(footerView)
                }
                layoutViewListFooterBinding.frameLayout.addView(footerView)
                return BindingViewHolder(layoutViewListFooterBinding)
            }
            TYPE.EMPTY -> {
                val layoutViewListEmptyBinding: ViewListEmptyBinding = DataBindingUtil.inflate(
                    inflater, getLayoutId(viewType), parent, false
                )!!
                if (emptyView?.parent is ViewGroup) {
                    (emptyView?.parent as ViewGroup).removeView(emptyView)
                }
                layoutViewListEmptyBinding.frame.addView(emptyView)
                return BindingViewHolder(layoutViewListEmptyBinding)
            }
            else -> return BindingViewHolder(
                DataBindingUtil.inflate(inflater, getLayoutId(viewType), parent, false)
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBindViewHolder(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int
    ) {
        // Header, footer and empty rows hold only their stored view, so they get no binding.
        if (isHeaderFooterType(holder.itemViewType)) return
        // Subtracting headerCount turns the adapter position into an index into items, so with a
        // header, position 3 binds items[2]. bindItem runs only when onBindItem returns false.
        if (!onBindItem(holder, position - headerCount, holder.itemViewType)) {
            bindItem(holder, items[position - headerCount])
        }
        // Bindings run now rather than on the next frame, so the decorators below see the row with
        // its data applied.
        holder.binding.executePendingBindings()
        if (itemDecorator != null) itemDecorator!!.decorate(
            holder, position - headerCount, getItemViewType(
                position
            )
        )
        decorateItem(holder, position - headerCount, holder.itemViewType)
    }

    override fun getItemCount(): Int {
        var itemCount: Int
        // Empty mode counts the empty row plus a header and footer where their flags allow; with
        // both shown the count is 3. Otherwise header and footer each add one around dataSize.
        if (isShowingEmpty) {
            itemCount = if (showEmptyHeader && hasHeader()) 2 else 1
            if (showEmptyFooter && hasFooter()) {
                itemCount++
            }
        } else {
            itemCount = headerCount + dataSize + footerCount
        }
        return itemCount
    }

    @Deprecated("Deprecated in Java")
    override fun getItemViewType(position: Int): Int {
        var type = TYPE.ITEM
        // In empty mode the order is header, empty row, footer, and a shown header moves the other
        // two down by one.
        if (isShowingEmpty) {
            type =
                if (position == 0) {
                    if (showEmptyHeader && hasHeader()) TYPE.HEADER_HEADER else TYPE.EMPTY
                } else if (position == 1) {
                    if (showEmptyHeader && hasHeader()) TYPE.EMPTY else TYPE.HEADER_FOOTER
                } else if (position == 2) {
                    TYPE.HEADER_FOOTER
                } else {
                    TYPE.EMPTY
                }
            return type
        }
        // Outside empty mode the header slot is removed first. Example: with a header, 2 items and
        // a footer, position 0 is the header, 1 and 2 read itemTypes[0] and [1], and 3 (offset 2)
        // is the footer.
        var offsetSize = position
        if (hasHeader()) {
            if (position == 0) {
                return TYPE.HEADER_HEADER
            }
            offsetSize--
        }
        type =
            if (offsetSize < items.size) {
                itemTypes[offsetSize]
            } else {
                TYPE.HEADER_FOOTER
            }
        return type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only a GridLayoutManager is changed; its existing lookup is wrapped, so data rows keep
        // their span sizes.
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager: GridLayoutManager = layoutManager
            val lookup: GridLayoutManager.SpanSizeLookup = gridLayoutManager.getSpanSizeLookup()
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemViewType: Int = getItemViewType(position)
                    // With the full-span flag set, a header or footer takes one span; with it
                    // clear, it fills getSpanCount, as the empty row always does.
                    if (itemViewType == TYPE.HEADER_HEADER && isHeaderFullSpan) {
                        return 1
                    }
                    if (itemViewType == TYPE.HEADER_FOOTER && isFooterFullSpan) {
                        return 1
                    }
                    return if (isHeaderFooterType(itemViewType)) {
                        gridLayoutManager.getSpanCount()
                    } else lookup.getSpanSize(position)
                }
            })
        }
    }

    private val headerCount: Int
        private get() = if (hasHeader()) 1 else 0
    private val footerCount: Int
        private get() = if (hasFooter()) 1 else 0

    val isHeaderFullSpan: Boolean
        get() = fullSpanHeader
    val isFooterFullSpan: Boolean
        get() = fullSpanFooter

    /**
     * True for the three special types in TYPE; null matches none of them.
     */
    private fun isHeaderFooterType(type: Int?): Boolean {
        return type != null && type == TYPE.HEADER_HEADER || type != null && type == TYPE.HEADER_FOOTER || type != null && type == TYPE.EMPTY
    }

    /**
     * 注册类型对应的布局
     */
    fun addItemType(type: Int?, @LayoutRes layoutId: Int?) {
        // A second call for the same type replaces its layout.
        layoutIds[type] = layoutId
    }

    /**
     * getItemCount counts rows with this value, while getItemViewType and footerPosition use
     * items.size.
     */
    protected open val dataSize: Int
        protected get() = items.size

    /**
     * position indexes items, not the adapter, so a caller holding an adapter position subtracts
     * the header first.
     */
    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Every item is type 0 (TYPE.ITEM) unless overridden; results are cached in itemTypes. They
     * must differ from the three TYPE row types, because onBindViewHolder skips rows of those
     * types.
     */
    open fun getItemType(item: T): Int {
        return 0
    }

    fun hasFooter(): Boolean {
        return footerView != null
    }

    fun hasHeader(): Boolean {
        return headerView != null
    }

    /** Binds the item's variables; adapters that bind by position override [onBindItem] instead. */
    open fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: T?) {}

    /**
     * Binds the row at position (an index into items) itself; true when it did, so [bindItem] is
     * skipped for it.
     */
    open fun onBindItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int): Boolean = false

    /**
     * Adjusts the bound row at position (an index into items) after its bindings ran, as
     * [itemDecorator] does; true when it changed the row.
     */
    open fun decorateItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int): Boolean = false

    /**
     * itemTypes and layoutIds are already set here, because property initializers and init blocks
     * run in declaration order.
     */
    init {
        items = list
        inflater = LayoutInflater.from(context)
        list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
            override fun onChanged(sender: ObservableList<T>?) {
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(
                sender: ObservableList<T>?,
                positionStart: Int,
                itemCount: Int
            ) {
                // Changed items get their cached types recomputed; adding headerCount turns data
                // indices into adapter positions.
                if (sender != null) {
                    for (i in positionStart until positionStart + itemCount) {
                        itemTypes[i] = getItemType(sender[i])
                    }
                }
                notifyItemRangeChanged(positionStart + headerCount, itemCount)
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<T>?,
                positionStart: Int,
                itemCount: Int
            ) {
                // Removing from the highest index down keeps the lower indices still to remove in
                // place; the size check skips indices that itemTypes never held.
                for (i in positionStart + itemCount - 1 downTo positionStart) {
                    if (itemTypes.size > i) {
                        itemTypes.removeAt(i)
                    }
                }
                // When the list becomes empty, every row is refreshed, because empty mode can
                // replace every row, including the header and footer positions.
                if (sender == null || sender.isEmpty()) notifyDataSetChanged() else notifyItemRangeRemoved(
                    positionStart + headerCount,
                    itemCount
                )
            }

            override fun onItemRangeInserted(
                sender: ObservableList<T>?,
                position: Int,
                count: Int
            ) {
                if (sender != null) {
                    for (i in position until position + count) {
                        // Types go in at the same indices as the new items, so itemTypes[i] keeps
                        // matching items[i].
                        itemTypes.add(i, getItemType(sender[i]))
                    }
                    // A count equal to the whole list means it was empty before, as when 3 items
                    // are added to an empty list at position 0, so everything is refreshed.
                    if (position == 0 && count == items.size) notifyDataSetChanged() else notifyItemRangeInserted(
                        position + headerCount,
                        count
                    )
                }
            }

            override fun onItemRangeMoved(
                sender: ObservableList<T>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                // Notifies a single move from fromPosition to toPosition, each shifted by
                // headerCount.
                notifyItemMoved(fromPosition + headerCount, toPosition + headerCount)
            }
        })
        this.context = context
        // Caches the type of each item already in the list, so getItemViewType never calls
        // getItemType itself.
        for (item in list) {
            itemTypes.add(getItemType(item))
        }
    }

    companion object

    /**
     * View types for the built-in rows; ITEM matches the default from getItemType.
     */
    protected object TYPE {
        const val ITEM = 0

        const val HEADER_HEADER = 0x10000111
        const val HEADER_FOOTER = 0x10000222
        const val EMPTY = 0x10000333
    }

}
