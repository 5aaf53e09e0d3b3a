/*
 * Fills a lazy grid with a wallet activity cell and a coupon cell, and adds a third DynamicItem
 * cell while titleState is not empty.
 */
package com.rendavel.my

import android.text.TextUtils
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

internal class GridItemsLambda(
    private val titleState: State<String>,
    private val fragment: TrainingMyFragment
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        lazyGridScope.item { WalletActivityItem(fragment = fragment) }
        lazyGridScope.item { CouponItem(fragment = fragment) }
        // Reading titleState here ties the cell count to that state: an empty title gives two
        // cells, any other gives three.
        if (!TextUtils.isEmpty(titleState.value)) {
            lazyGridScope.item { DynamicItem(fragment = fragment, titleState = titleState) }
        }
    }
}
