/*
 * A RecyclerView that accepts header, footer and empty views before an adapter exists. While the
 * adapter is not a BaseListAdapter2, these calls are stored in local lists or fields, and
 * setAdapter replays them onto the new adapter. When such an adapter is present, the calls go
 * straight to it.
 */
package cn.cydevex.ui.widget.queryview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.OnItemClickListener
import cn.cydevex.ui.OnItemLongClickListener

open class BaseRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private val headerViews: ArrayList<View> = ArrayList(2)
    private val footerViews: ArrayList<View> = ArrayList(1)
    private var emptyView: View? = null
    private var loadingView: View? = null

    // Without an adapter the view is kept and handed over in setAdapter
    open fun addFooterView(view: View?) {
        view?.run {
            // A view stored here is replayed on every later setAdapter; one taken directly by the
            // adapter is not stored.
            if (baseAdapter?.addFooterView(this) == null) {
                footerViews.add(this)
            }
        }
    }

    open fun addHeaderView(view: View?) {
        view?.run {
            if (baseAdapter?.addHeaderView(this) == null) {
                headerViews.add(this)
            }
        }
    }

    open fun removeHeaderView(view: View?) {
        view?.run {
            baseAdapter?.apply {
                removeHeaderView(this@run)
            }
            // Also dropped from the stored list, so a later setAdapter does not bring it back.
            headerViews.remove(this@run)
        }
    }

    /**
     * Null when the adapter is absent or of any other type, which turns the adapter calls in this
     * class into no-ops.
     */
    val baseAdapter: BaseListAdapter2<*, *>? get() = adapter as? BaseListAdapter2<*, *>

    /**
     * Stored headers, footers, loading view and empty view are applied after super.setAdapter,
     * because baseAdapter reads only the adapter already installed.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        headerViews.forEach {
            baseAdapter?.addHeaderView(it)
        }
        footerViews.forEach {
            baseAdapter?.addFooterView(it)
        }
        loadingView?.run {
            baseAdapter?.addPinnedFooterView(this)
        }
        emptyView?.run {
            setEmptyView(this)
        }
    }

    /**
     * A null view is ignored rather than clearing an earlier one; without a BaseListAdapter2 the
     * view is kept and applied in setAdapter.
     */
    fun setEmptyView(emptyView: View?) {
        emptyView?.let { view ->
            baseAdapter?.apply {
                this.setEmptyView(view)
            } ?: run {
                this.emptyView = view
            }
        }
    }

    /**
     * Takes effect only if a BaseListAdapter2 is already set; unlike headers, the listener is not
     * kept for a later adapter.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        listener?.run {
            baseAdapter?.setOnItemClickListener(this)
        }
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        listener?.run {
            baseAdapter?.setOnItemLongClickListener(this)
        }
    }

}
