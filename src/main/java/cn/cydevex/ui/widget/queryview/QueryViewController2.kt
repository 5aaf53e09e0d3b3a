/*
 * Connects a BaseRefreshRecyclerView to an IQueryList and a BaseListAdapter2. Pull and load-more
 * gestures from the view are routed to the list's refresh and queryMore. The list's finish and
 * clear callbacks close the view's header and footer and turn load-more on or off. Only one list
 * is attached at a time: binding a different one cancels and unregisters the previous one first,
 * and reset drops both list and adapter.
 */
package cn.cydevex.ui.widget.queryview

import android.content.Context
import android.text.TextUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.widget.queryview.view.BaseRecycleView
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView
import com.obvalia.utils.toast.ToastUtil

class QueryViewController2<T: BaseRecycleView>(
    private val context: Context,
    private val refreshRecyclerView: BaseRefreshRecyclerView<T>
) : IQueryList.OnQueryFinishListener, IQueryList.OnClearListener, BaseList.OnListUpdateListener {

    private var queryList: IQueryList? = null
    private var adapter: BaseListAdapter2<*, *>? = null
    /**
     * The view keeps every listener it is given, so this flag stops bindQuery from adding a second
     * one.
     */
    private var refreshListenerSet = false

    /**
     * Cancels the running query and removes all three listener registrations, then clears the
     * field; with no list attached only the field is cleared.
     */
    private fun detachQueryList() {
        queryList?.run {
            cancelQuery()
            unregisterOnQueryFinishedListener(this@QueryViewController2)
            unregisterOnClearListener(this@QueryViewController2)
            unregisterOnListUpdateListener(this@QueryViewController2)
        }
        queryList = null
    }

    private fun attachQueryList(queryList: IQueryList?) {
        // Rebinding the same instance leaves its registrations and any running query untouched;
        // passing null detaches only when a list is attached.
        if (this.queryList === queryList) {
            return
        }
        detachQueryList()
        this.queryList = queryList
        this.queryList?.registerOnQueryFinishListener(this)
        this.queryList?.registerOnClearListener(this)
        // Indicators from the previous list are closed here, since its finish callback is no
        // longer registered to close them.
        this.refreshRecyclerView.refreshView.finishRefresh()
        this.refreshRecyclerView.refreshView.finishLoadMore()
    }

    /**
     * The adapter is emptied and no longer listened to, but it stays set on the recycler view.
     */
    fun reset() {
        detachQueryList()
        adapter?.clear()
        adapter?.removeOnListUpdateListener(this)
        adapter = null
    }

    fun disableRefreshAndLoadMore() {
        refreshRecyclerView.refreshView.setEnableLoadMore(false)
        refreshRecyclerView.refreshView.setEnableRefresh(false)
    }

    fun enableRefreshAndLoadMore() {
        refreshRecyclerView.refreshView.setEnableLoadMore(true)
        refreshRecyclerView.refreshView.setEnableRefresh(true)
    }

    fun bindQuery(queryList: IQueryList?, adapter: BaseListAdapter2<*, *>?) {
        // The refresh listener is added to the view only on the first bind. It always reaches the
        // currently bound list.
        if (!refreshListenerSet) {
            this.setupRefreshListener()
            refreshListenerSet = true
        }
        this.attachQueryList(queryList)
        this.adapter = adapter
        this.refreshRecyclerView.setAdapter(this.adapter)
        this.adapter?.addOnListUpdateListener(this)
    }

    fun refresh() {
        queryList?.refresh()
    }

    fun finishLoading() {
        refreshRecyclerView.refreshView.finishRefresh()
        refreshRecyclerView.refreshView.finishLoadMore()
    }

    /**
     * Runs for both refresh and load-more results: both indicators close, and load-more stays
     * enabled only while the list reports more pages.
     */
    override fun onQueryFinish(success: Boolean, isFirstPage: Boolean, message: String?) {
        refreshRecyclerView.refreshView.finishRefresh()
        refreshRecyclerView.refreshView.finishLoadMore()
        // With no list attached, load-more is switched on rather than left off.
        refreshRecyclerView.refreshView.setEnableLoadMore(if (queryList != null) queryList!!.hasMore() else true)
        // A failure with a null or empty message closes the indicators silently; any non-empty
        // message is shown as a toast.
        if (!success && !TextUtils.isEmpty(message)) {
            ToastUtil.show(message)
        }
    }

    /**
     * Only the refresh header closes here; a showing load-more footer stays until finishLoading or
     * the next query result.
     */
    override fun onClear() {
        refreshRecyclerView.refreshView.finishRefresh()
    }

    fun stopRefreshing() {
        refreshRecyclerView.refreshView.closeHeaderOrFooter()
    }

    override fun onListUpdate() {

    }

    /**
     * Each call adds another listener to the view rather than replacing one.
     */
    fun setupRefreshListener() {
        refreshRecyclerView.setOnRefreshListener(object : BaseRefreshRecyclerView.OnRefreshListener<T> {

            override fun onLoadMore(view: BaseRefreshRecyclerView<T>?) {
                queryList?.queryMore()
            }

            override fun onRefresh(view: BaseRefreshRecyclerView<T>?) {
                queryList?.refresh()
            }
        })
    }

    /**
     * Sets whether the refresh layout starts load-more by itself when the list is scrolled to its
     * end.
     */
    fun setLoadMoreOnLastItemVisible(enable: Boolean) {
        refreshRecyclerView.refreshView.setEnableAutoLoadMore(enable)
    }
}
