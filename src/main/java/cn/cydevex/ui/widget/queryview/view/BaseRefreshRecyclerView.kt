/*
 * A FrameLayout holding a SmartRefreshLayout that wraps a list created by the subclass. The frame
 * receives the layout's refresh and load-more callbacks and passes each one to every registered
 * OnRefreshListener, in registration order. Adapter, item-click and scroll calls go straight to
 * the inner list, so they act on whichever list refreshableView holds at that moment.
 */
package cn.cydevex.ui.widget.queryview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ui.OnItemClickListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class BaseRefreshRecyclerView<T: BaseRecycleView>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
)
: FrameLayout(context, attrs), OnRefreshLoadMoreListener {

    /**
     * Mutable so a subclass can swap in another layout; whoever replaces it must re-add it to this
     * frame and set this as its listener again.
     */
    var refreshView: SmartRefreshLayout

    var refreshableView: T
    /**
     * Listeners are only ever added here, so each registration lasts for the life of the view.
     */
    private val refreshListeners: ArrayList<OnRefreshListener<T>> = arrayListOf()

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshListeners.forEach {
            it.onLoadMore(this)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshListeners.forEach {
            it.onRefresh(this@BaseRefreshRecyclerView)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        refreshableView.setOnItemClickListener(listener)
    }

    /**
     * Adds rather than replaces; after two calls, both listeners run on each gesture.
     */
    fun setOnRefreshListener(listener: OnRefreshListener<T>) {
        refreshListeners.add(listener)
    }

    fun setOnScrollListener(listener: RecyclerView.OnScrollListener) {
        refreshableView.addOnScrollListener(listener)
    }

    /**
     * Called from init before the subclass constructor body and property initializers have run, so
     * an implementation must not rely on the subclass's own fields.
     */
    abstract fun createRefreshableView(context: Context) : T

    init {
        refreshView = SmartRefreshLayout(context)
        refreshableView = createRefreshableView(context)
        addView(refreshView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        refreshView.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // This registration is what links the layout's gestures to refreshListeners.
        refreshView.setOnRefreshLoadMoreListener(this)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        refreshableView.setAdapter(adapter)
    }

    /**
     * Ends a refresh or load-more that is showing.
     */
    fun onRefreshComplete() {
        refreshView.closeHeaderOrFooter()
    }

    /**
     * showEmpty and hideEmpty only flip the adapter's emptyViewEnabled flag and redraw; both do
     * nothing until a BaseListAdapter2 is set.
     */
    fun showEmpty() = setEmptyShown(true)

    fun hideEmpty() = setEmptyShown(false)

    /**
     * Lets the adapter show its empty row while the list has no items, or keeps it hidden.
     */
    private fun setEmptyShown(shown: Boolean) {
        refreshableView.baseAdapter?.run {
            emptyViewEnabled = shown
            notifyDataSetChanged()
        }
    }

    interface OnRefreshListener<T: BaseRecycleView> {

        fun onRefresh(view: BaseRefreshRecyclerView<T>?)

        fun onLoadMore(view: BaseRefreshRecyclerView<T>?)
    }
}
