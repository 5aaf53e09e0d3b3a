/*
 * Provides the wallet-activity shortcut cell for a lazy grid, passing its title, fixed route and
 * icon to the fragment's ShortcutItem.
 */
package com.rendavel.my

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class WalletActivityGridItem(private val fragment: TrainingMyFragment) {
    @Composable
    fun LazyGridItemScope.WalletActivityItem() {
        fragment.ShortcutItem(
            stringResource(R.string.l),
            "/wallet/activity/my",
            R.drawable.o
        )
    }
}
