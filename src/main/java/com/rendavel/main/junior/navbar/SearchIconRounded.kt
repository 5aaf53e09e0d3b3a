/*
 * Draws the rounded Material Search icon; "Search0" is passed as its content description, which
 * accessibility services read out.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object SearchIconRounded {
    @Composable
    fun renderSearchIconRounded() {
        Icon(Icons.Rounded.Search, "Search0")
    }
}
