/*
 * Wraps Compose lazy lists so a caller supplies only an item count and an index-to-content lambda,
 * plus optional header, empty-state and footer slots. HorizontalListView builds a LazyRow and
 * VerticalListView a LazyColumn. Both emit items in the same fixed order: header, body, empty
 * placeholder, footer. Each slot appears only when its show flag is true and its lambda is
 * non-null; the placeholder also requires a count of zero. Scroll state, padding, arrangement,
 * alignment and fling behaviour pass straight through to the underlying list.
 */
package com.obvalia.compose.widget

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The suppressed lint check expects modifier as the first optional parameter, but here it comes
 * after the slot parameters.
 */
@SuppressLint("ModifierParameter")
@Composable
fun HorizontalListView(
    //数据数量
    itemCount: Int,
    //head
    header: (@Composable () -> Unit)? = null,
    //是否展示head
    showHeader: Boolean = true,
    //尾笔
    footer: (@Composable () -> Unit)? = null,
    //是否展示尾笔
    showFooter: Boolean = true,
    //当数据为空是否展示空数据
    showEmpty: Boolean = true,
    //当数据为空是否展示空数据item
    emptyContent: (@Composable () -> Unit)? = null,
    //Modifier
    modifier: Modifier = Modifier,
    //LazyListState
    state: LazyListState = rememberLazyListState(),
    //PaddingValues
    contentPadding: PaddingValues = PaddingValues(0.dp),
    //horizontalArrangement
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    //verticalAlignment
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    //flingBehavior
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    //数据内容
    content: @Composable (Int) -> Unit
) {
    // The modifier and state arguments are passed by position, matching the first two parameters
    // of LazyRow. The default state comes from rememberLazyListState, so scroll position survives
    // recomposition unless the caller passes its own state.
    LazyRow(
        modifier,
        state,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        content = {
            //HEAD
            if (showHeader) {
                header?.let {
                    item {
                        header.invoke()
                    }
                }
            }
            //BODY
            items(itemCount) {
                // The index is the body position from 0 to itemCount minus 1 and does not count
                // the header. With a header, a footer and itemCount 3, the row holds 5 items but
                // content sees only 0, 1 and 2.
                content(it)
            }
            //空数据
            if (showEmpty) {
                // The placeholder is added after the empty body, so an empty list with a header
                // and footer shows header, placeholder and footer in that order.
                if (itemCount == 0) {
                    emptyContent?.let {
                        item {
                            emptyContent.invoke()
                        }
                    }
                }
            }
            //FOOT
            if (showFooter) {
                footer?.let {
                    item {
                        footer.invoke()
                    }
                }
            }
        }
    )
}

@SuppressLint("ModifierParameter")
@Composable
fun VerticalListView(
    //数据数量
    itemCount: Int,
    //head
    header: (@Composable () -> Unit)? = null,
    //是否展示head
    showHeader: Boolean = true,
    //尾笔
    footer: (@Composable () -> Unit)? = null,
    //是否展示尾笔
    showFooter: Boolean = true,
    //当数据为空是否展示空数据
    showEmpty: Boolean = true,
    //当数据为空是否展示空数据item
    emptyContent: (@Composable () -> Unit)? = null,
    //Modifier
    modifier: Modifier = Modifier,
    //LazyListState
    state: LazyListState = rememberLazyListState(),
    //PaddingValues
    contentPadding: PaddingValues = PaddingValues(0.dp),
    //verticalArrangement
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    //horizontalAlignment
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    //flingBehavior
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    //数据内容
    content: @Composable (Int) -> Unit
) {
    // This is the same layout as HorizontalListView but vertical: arrangement runs top to bottom
    // and alignment applies across the width.
    LazyColumn(
        modifier,
        state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        content = {
            //HEAD
            if (showHeader) {
                header?.let {
                    item {
                        header.invoke()
                    }
                }
            }
            //BODY
            items(itemCount) {
                content(it)
            }
            //空数据
            if (showEmpty) {
                // A positive count never shows the placeholder, even when showEmpty is true.
                if (itemCount == 0) {
                    emptyContent?.let {
                        item {
                            emptyContent.invoke()
                        }
                    }
                }
            }
            //FOOT
            if (showFooter) {
                // The footer does not depend on itemCount, so it stays visible on an empty list.
                footer?.let {
                    item {
                        footer.invoke()
                    }
                }
            }
        }
    )
}
