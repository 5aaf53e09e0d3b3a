package com.rendavel.my

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps an item index to the grid span of the list item at that index. */
class ItemsGetItemSpan(
    private val fn: LazyGridItemSpanScope.(Any) -> GridItemSpan,
    private val list: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    /**
     * The grid calls this per index, so fn can read the grid's span scope, e.g. maxLineSpan, for
     * that item.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = getItemSpan(scope, index)
    fun getItemSpan(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return fn(scope, list[index])
    }
}
