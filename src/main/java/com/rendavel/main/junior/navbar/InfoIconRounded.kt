/*
 * Draws the rounded Material Phone icon; "Info0" is passed as its content description, which
 * accessibility services read out.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object InfoIconRounded {
    @Composable
    fun renderInfoIconRounded() {
        Icon(Icons.Rounded.Phone, "Info0")
    }
}
