/*
 * Global holder whose settable container supplies app-wide Typography, null while unset.
 */
package com.obvalia.compose.theme

import androidx.compose.material.Typography

object GlobalTheme {

    var typographyContainer: TypographyContainer? = null

    fun getTypography(): Typography? = typographyContainer?.getTypography()
}
