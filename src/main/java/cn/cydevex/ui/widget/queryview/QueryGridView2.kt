/*
 * A grid-shaped pull-to-refresh list that hands every query operation to a QueryViewController2.
 * After bindQuery or bindList attaches an IQueryList and adapter, pull and load-more gestures
 * reach that list through the controller, and clear detaches both again.
 */
package cn.cydevex.ui.widget.queryview

import android.content.Context
import android.util.AttributeSet
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.Clearable
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView
import cn.cydevex.ui.widget.queryview.view.GridRecycleView

class QueryGridView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
)
    : BaseRefreshRecyclerView<GridRecycleView>(context, attrs), Clearable {

    /**
     * The base class init has already built refreshView and the grid when this initializer runs,
     * so the controller can reach them from the start.
     */
    private val controller: QueryViewController2<GridRecycleView> = QueryViewController2(context, this)

    override fun createRefreshableView(context: Context): GridRecycleView {
        return GridRecycleView(context)
    }

    override fun clear() {
        controller.reset()
    }

    fun disableRefreshAndLoadMore() {
        controller.disableRefreshAndLoadMore()
    }

    /**
     * Same as bindQuery, with null list or adapter passed through to the controller unchanged.
     */
    fun bindList(queryList: IQueryList?, adapter: BaseListAdapter2<*, *>?) = bindQuery(queryList, adapter)

    /**
     * Loads the first page of the bound query.
     */
    fun startRefresh() {
        controller.refresh()
    }

    fun bindQuery(queryList: IQueryList?, adapter: BaseListAdapter2<*, *>?) {
        controller.bindQuery(queryList, adapter)
    }

    fun setLoadMoreOnLastItemVisible(enable: Boolean) {
        controller.setLoadMoreOnLastItemVisible(enable)
    }
}
