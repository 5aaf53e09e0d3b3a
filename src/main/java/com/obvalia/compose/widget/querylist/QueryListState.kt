/*
 * Phases of paged loading: idle, refreshing or refreshed, loading more or loaded.
 */
package com.obvalia.compose.widget.querylist

enum class QueryListState {
    IDLE,
    REFRESHING,
    REFRESH_DOWN,
    LOADMOREING,
    LOADMORE_DOWN
}
