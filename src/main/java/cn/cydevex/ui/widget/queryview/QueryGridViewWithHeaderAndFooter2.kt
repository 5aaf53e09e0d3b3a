/*
 * A grid-shaped pull-to-refresh view built like QueryGridView2 but without binding methods of its
 * own: it creates its grid, resets through its controller and toggles automatic load-more.
 */
package cn.cydevex.ui.widget.queryview

import android.content.Context
import android.util.AttributeSet
import cn.cydevex.ui.Clearable
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView
import cn.cydevex.ui.widget.queryview.view.GridRecycleView

class QueryGridViewWithHeaderAndFooter2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
)
    : BaseRefreshRecyclerView<GridRecycleView>(context, attrs), Clearable {

    private val controller: QueryViewController2<GridRecycleView> = QueryViewController2(context, this)

    override fun createRefreshableView(context: Context): GridRecycleView {
        return GridRecycleView(context)
    }

    /**
     * Every step of the controller's reset is null-guarded, so this also runs when nothing has
     * been bound.
     */
    override fun clear() {
        controller.reset()
    }

    fun setLoadMoreOnLastItemVisible(enable: Boolean) {
        controller.setLoadMoreOnLastItemVisible(enable)
    }
}
