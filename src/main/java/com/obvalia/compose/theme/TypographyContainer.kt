/*
 * Supplies the Typography that GlobalTheme reads through its settable container.
 */
package com.obvalia.compose.theme

import androidx.compose.material.Typography

interface TypographyContainer {
    fun getTypography(): Typography
}
