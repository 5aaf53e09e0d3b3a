/*
 * Wraps a RefreshQueryList in a SmartSwipeRefresh so that pulling down refreshes the list and
 * pulling up loads more. SwipeRefreshListView starts the first refresh itself, reads the query
 * list's state on each composition, and sets the header or footer flag from it. After a successful
 * load-more, it scrolls the list one item further. SwipeVerticalRefreshListView puts a
 * VerticalListView sized by queryList.count inside that wrapper and shares one LazyListState
 * between the two.
 */
package com.obvalia.compose.widget.querylist

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obvalia.compose.widget.VerticalListView
import com.obvalia.compose.widget.swiperefresh.SmartSwipeRefresh
import com.obvalia.compose.widget.swiperefresh.SmartSwipeRefreshState
import com.obvalia.compose.widget.swiperefresh.SmartSwipeStateFlag
import com.obvalia.compose.widget.swiperefresh.indicator.RefreshFooter
import com.obvalia.compose.widget.swiperefresh.indicator.RefreshHeader
import com.obvalia.compose.widget.swiperefresh.rememberSmartSwipeRefreshState

/**
 * The refresh state and list state are remembered by default, so a caller passes its own only to
 * read or drive them from outside.
 */
@Composable
fun <T> SwipeRefreshListView(
    queryList: RefreshQueryList<T>,
    state: SmartSwipeRefreshState = rememberSmartSwipeRefreshState(),
    listState: LazyListState = rememberLazyListState(),
    content: @Composable () -> Unit
) {
    // Keyed on Unit, so the first refresh runs once when this enters composition and not again on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        queryList.refresh()
    }
    // remember has no key, so the state holder from the first queryList is kept across
    // recompositions, and reading it through the delegate recomposes this when its value changes.
    val queryListState by remember {
        queryList.getState()
    }
    // Only the finished states close an indicator, as success or error by how the request ended;
    // any other state leaves it as it is.
    val doneFlag = if (queryList.lastSucceeded) SmartSwipeStateFlag.SUCCESS else SmartSwipeStateFlag.ERROR
    // The flag is set during composition, so it is set again on every recomposition while the
    // state stays the same.
    when (queryListState) {
        QueryListState.REFRESH_DOWN -> {
            state.setHeaderFlag(doneFlag)
        }
        QueryListState.LOADMORE_DOWN -> {
            state.setFooterFlag(doneFlag)
        }
        else -> {}
    }
    // Load-more can only be triggered while this is true; once the list reports no more data,
    // pull-up is turned off.
    val hasMoreData = queryList.hasMoreData
    SmartSwipeRefresh(
        onRefresh = {
            queryList.refresh()
        },
        onLoadMore = {
            queryList.loadMore()
        },
        state = state,
        enableRefresh = true,
        enableLoadMore = hasMoreData,
        headerContent = { RefreshHeader(flag = state.getHeaderFlag()) },
        footerContent = { RefreshFooter(flag = state.getFooterFlag()) }) {

        // after a load-more finishes, scroll one item further to reveal the new rows
        LaunchedEffect(key1 = state.getFinishing().footer) {
            // The effect restarts whenever the footer's finishing value changes, and only scrolls
            // when it became true after a success; for example, a first visible index of 4 scrolls
            // to item 5.
            if (state.getFinishing().footer && state.getFooterFlag() == SmartSwipeStateFlag.SUCCESS) {
                listState.scrollToItem(listState.firstVisibleItemIndex + 1)
            }
        }
        content()

    }
}

@Composable
fun <T> SwipeVerticalRefreshListView(
    queryList: RefreshQueryList<T>,
    state: SmartSwipeRefreshState = rememberSmartSwipeRefreshState(),
    listState: LazyListState = rememberLazyListState(),
    header: (@Composable () -> Unit)? = null,
    headerEnabled: Boolean = true,
    empty: (@Composable () -> Unit)? = null,
    emptyEnabled: Boolean = true,
    footerEnabled: Boolean = true,
    footer: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    item: @Composable (index: Int) -> Unit
) {
    // The same lazyListState drives both the scroll after load-more and the VerticalListView, so
    // that scroll moves the list actually shown.
    SwipeRefreshListView(queryList, state, lazyListState) {
        VerticalListView(
            itemCount = queryList.count,
            header = header,
            showHeader = headerEnabled,
            emptyContent = empty,
            showEmpty = emptyEnabled,
            showFooter = footerEnabled,
            footer = footer,
            modifier = modifier,
            state = lazyListState,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            content = { index -> item(index) }
        )
    }
}
