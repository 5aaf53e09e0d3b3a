/*
 * Holds one tappable homepage group item and whether it is last.
 */
package com.rendavel.junior.model

data class HomepageThirdGroupData(
    val name: String? = "",
    val imageUrl: String = "",
    val action: () -> Unit,
    val isLast: Boolean
)
