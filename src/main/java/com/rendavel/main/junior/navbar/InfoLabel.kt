/*
 * Draws the plain text "Info" using Material 3 default text styling.
 */
package com.rendavel.main.junior.navbar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object InfoLabel {
    @Composable
    fun renderInfoLabel() {
        Text("Info")
    }
}
