/*
 * Wraps EmptyView with a fixed drawable and two string resources, passing on the optional onClick,
 * which defaults to null.
 */
package com.rendavel.home.training.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.rendavel.home.R
import com.obvalia.compose.widget.EmptyView

@Composable
fun HomeNetworkError(onClick: (() -> Unit)? = null) {
    EmptyView(
        R.drawable.home_t,
        stringResource(id = R.string.home_c),
        stringResource(id = R.string.home_a),
        onClick
    )
}
