/*
 * Provides a grid shortcut cell whose route is read from a String state each time the cell
 * composes.
 */
package com.rendavel.my

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

class DynamicGridItem(private val fragment: TrainingMyFragment, private val state: State<String?>) {
    @Composable
    fun LazyGridItemScope.DynamicItem() {
        // The state must hold a non-null value here, or the !! throws NullPointerException.
        fragment.ShortcutItem(
            stringResource(R.string.h),
            state.value!!,
            R.drawable.l
        )
    }
}
