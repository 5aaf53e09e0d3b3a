/*
 * Provides the coupon shortcut cell for a lazy grid, passing its title, fixed route and icon to
 * the fragment's ShortcutItem.
 */
package com.rendavel.my

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class CouponGridItem(private val fragment: TrainingMyFragment) {
    @Composable
    fun LazyGridItemScope.CouponItem() {
        fragment.ShortcutItem(
            stringResource(R.string.i),
            "/pay/coupon/mycoupon",
            R.drawable.m
        )
    }
}
