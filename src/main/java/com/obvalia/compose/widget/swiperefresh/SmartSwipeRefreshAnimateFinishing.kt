package com.obvalia.compose.widget.swiperefresh

/**
 * Whether the header and the footer have finished their return animation (true once back at
 * rest).
 */
data class SmartSwipeRefreshAnimateFinishing(val header: Boolean, val footer: Boolean)
