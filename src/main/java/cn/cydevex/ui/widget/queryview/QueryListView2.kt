/*
 * A linear pull-to-refresh list that forwards binding, refresh control and loading state to a
 * QueryViewController2. Unlike the grid views it can rebuild its view tree. setOrientation
 * replaces both the inner list and the refresh layout with fresh instances, re-nests them and
 * rewires the refresh callbacks. An adapter or enable flags set earlier stay on the discarded
 * views, so orientation is meant to be chosen before bindQuery.
 */
package cn.cydevex.ui.widget.queryview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.Clearable
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView
import cn.cydevex.ui.widget.queryview.view.LinearRecycleView
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class QueryListView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
)
    : BaseRefreshRecyclerView<LinearRecycleView>(context, attrs), Clearable {

    private val controller: QueryViewController2<LinearRecycleView> = QueryViewController2(context, this)

    override fun createRefreshableView(context: Context): LinearRecycleView {
        return LinearRecycleView(context)
    }

    /**
     * Jumps to the first item without animation, then closes any showing refresh header or
     * load-more footer.
     */
    fun scrollToTop() {
        refreshableView.getLayoutManager()?.scrollToPosition(0)
        controller.stopRefreshing()
    }

    fun setOrientation(@OrientationMode orientation: Int) {
        // Only LinearLayout.HORIZONTAL gives the horizontal pair; any other value, including
        // VERTICAL, builds the vertical one.
        if (orientation == LinearLayout.HORIZONTAL) {
            refreshableView = LinearRecycleView(context).apply {
                this.setOrientation(LinearLayout.HORIZONTAL)
            }
            refreshView = SmartRefreshHorizontal(context)
        } else {
            refreshableView = LinearRecycleView(context)
            refreshView = SmartRefreshLayout(context)
        }
        // The old pair is dropped from this frame before the new one is attached with the same
        // nesting the base init uses.
        removeAllViews()
        addView(refreshView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        refreshView.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The new layout must point at this view again, or its pulls would reach no listener.
        refreshView.setOnRefreshLoadMoreListener(this)
    }

    override fun clear() {
        controller.reset()
    }

    fun disableRefreshAndLoadMore() {
        controller.disableRefreshAndLoadMore()
    }

    fun enableRefreshAndLoadMore() {
        controller.enableRefreshAndLoadMore()
    }

    fun bindList(queryList: IQueryList?, adapter: BaseListAdapter2<*, *>?) = bindQuery(queryList, adapter)

    fun bindQuery(queryList: IQueryList?, adapter: BaseListAdapter2<*, *>?) {
        controller.bindQuery(queryList, adapter)
    }

    fun finishLoading() {
        controller.finishLoading()
    }

    fun setLoadMoreOnLastItemVisible(enable: Boolean) {
        controller.setLoadMoreOnLastItemVisible(enable)
    }

    /**
     * Marks setOrientation's argument; kept only in source, it checks no values itself.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class OrientationMode() {
        companion object
    }
}
