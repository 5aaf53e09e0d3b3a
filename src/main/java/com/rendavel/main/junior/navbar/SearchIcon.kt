/*
 * Draws the filled Material Search icon, with "Search" given as its content description for
 * accessibility.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object SearchIcon {
    @Composable
    fun renderSearchIcon() {
        Icon(Icons.Filled.Search, "Search")
    }
}
