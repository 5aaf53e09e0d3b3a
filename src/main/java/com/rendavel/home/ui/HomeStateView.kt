/*
 * Shows the home screen's network-error state with an icon, a message and a retry button, passing
 * onRetry, null by default, straight to EmptyView's click.
 */
package com.rendavel.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.rendavel.home.R
import com.obvalia.compose.widget.EmptyView

@Composable
fun HomeNetworkError(onRetry: (() -> Unit)? = null) {
    EmptyView(
        icon = R.drawable.home_a,
        dec = stringResource(id = R.string.home_c),
        btnText = stringResource(id = R.string.home_a),
        onClick = onRetry
    )
}
