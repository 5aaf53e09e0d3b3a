package cn.cydevex.ui.widget.queryview

import android.content.Context
import cn.cydevex.ui.Clearable
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView
import cn.cydevex.ui.widget.queryview.view.GridRecycleView

class QueryGridViewWithHeaderAndFooter2 protected constructor()
    : BaseRefreshRecyclerView<GridRecycleView>(null!!, null), Clearable {

    private lateinit var controller: QueryViewController2<GridRecycleView>

    override fun createRefreshableView(context: Context): GridRecycleView {
        return GridRecycleView(context)
    }

    /**
     * controller is lateinit, so clear and setLoadMoreOnLastItemVisible throw
     * UninitializedPropertyAccessException until it is assigned.
     */
    override fun clear() {
        controller.reset()
    }

    fun setLoadMoreOnLastItemVisible(enable: Boolean) {
        controller.setLoadMoreOnLastItemVisible(enable)
    }
}
