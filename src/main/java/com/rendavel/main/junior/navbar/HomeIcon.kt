/*
 * Draws the filled Material Home icon, passing "Home" as its content description for accessibility
 * services.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object HomeIcon {
    @Composable
    fun renderHomeIcon() {
        Icon(Icons.Filled.Home, "Home")
    }
}
