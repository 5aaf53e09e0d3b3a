package com.rendavel.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.rendavel.home.R
import com.obvalia.compose.widget.EmptyView

/**
 * onRetry defaults to null and is passed to EmptyView unchanged.
 */
@Composable
fun HomeNetworkError(onRetry: (() -> Unit)? = null) {
    EmptyView(
        drawableRes = R.drawable.a,
        title = stringResource(id = R.string.c),
        tip = stringResource(id = R.string.a),
        onRetry = onRetry
    )
}
