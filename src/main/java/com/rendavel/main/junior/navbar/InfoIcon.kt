/*
 * Draws the filled Material Phone icon, with "Info" given as its content description for
 * accessibility.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object InfoIcon {
    @Composable
    fun renderInfoIcon() {
        Icon(Icons.Filled.Phone, "Info")
    }
}
