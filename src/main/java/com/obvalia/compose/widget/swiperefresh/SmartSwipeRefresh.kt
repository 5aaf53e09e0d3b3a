package com.obvalia.compose.widget.swiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.obvalia.compose.widget.swiperefresh.indicator.RefreshFooter
import com.obvalia.compose.widget.swiperefresh.indicator.RefreshHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** Height of the header and footer; pulling past it and letting go starts a refresh or a load. */
private const val INDICATOR_HEIGHT = 60f

@Composable
fun rememberSmartSwipeRefreshState(): SmartSwipeRefreshState = remember { SmartSwipeRefreshState() }

/**
 * Pull-to-refresh around scrollable content: pulling the content down at its top shows the header
 * and, once released past the header's height, marks it REFRESHING and calls onRefresh; pulling up
 * at its end does the same with the footer and onLoadMore when enableLoadMore. The caller ends either
 * with state.markHeaderSuccess() or state.markFooterSuccess(), which slides it back.
 */
@Composable
fun SmartSwipeRefresh(
    onRefresh: () -> Unit,
    state: SmartSwipeRefreshState,
    onLoadMore: (() -> Unit)? = null,
    enableRefresh: Boolean = true,
    enableLoadMore: Boolean = false,
    headerContent: @Composable () -> Unit = { RefreshHeader(state.getHeaderFlag()) },
    footerContent: @Composable () -> Unit = { RefreshFooter(state.getFooterFlag()) },
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val connection = remember(state, enableRefresh, enableLoadMore, onRefresh, onLoadMore) {
        SmartSwipeConnection(state, scope, density, enableRefresh, enableLoadMore, onRefresh, onLoadMore)
    }
    val headerFlag = state.getHeaderFlag()
    LaunchedEffect(headerFlag) {
        if (headerFlag == SmartSwipeStateFlag.SUCCESS || headerFlag == SmartSwipeStateFlag.ERROR) {
            state.setFinishing(state.getFinishing().copy(header = false))
            state.animateToOffset(0f)
            state.setHeaderFlag(SmartSwipeStateFlag.IDLE)
        }
    }
    val footerFlag = state.getFooterFlag()
    LaunchedEffect(footerFlag) {
        // The footer keeps its SUCCESS or ERROR flag until the next pull, so the caller can tell
        // how the load ended once finishing.footer is back to true.
        if (footerFlag == SmartSwipeStateFlag.SUCCESS || footerFlag == SmartSwipeStateFlag.ERROR) {
            state.setFinishing(state.getFinishing().copy(footer = false))
            state.animateToOffset(0f)
            state.setFinishing(state.getFinishing().copy(footer = true))
        }
    }
    Box(modifier = Modifier.nestedScroll(connection).clipToBounds()) {
        Box(modifier = Modifier.offset(y = state.offset)) {
            content()
        }
        Box(modifier = Modifier.align(Alignment.TopCenter).offset(y = state.offset - INDICATOR_HEIGHT.dp)) {
            headerContent()
        }
        Box(modifier = Modifier.align(Alignment.BottomCenter).offset(y = state.offset + INDICATOR_HEIGHT.dp)) {
            footerContent()
        }
    }
}

private class SmartSwipeConnection(
    private val state: SmartSwipeRefreshState,
    private val scope: CoroutineScope,
    private val density: Density,
    private val enableRefresh: Boolean,
    private val enableLoadMore: Boolean,
    private val onRefresh: () -> Unit,
    private val onLoadMore: (() -> Unit)?
) : NestedScrollConnection {

    private fun toDp(px: Float) = with(density) { px.toDp().value }

    private fun toPx(dp: Float) = with(density) { dp.dp.toPx() }

    private fun moveTo(offset: Float) {
        state.setOffset(offset)
        val tips = if (kotlin.math.abs(offset) >= INDICATOR_HEIGHT) SmartSwipeStateFlag.TIPS_RELEASE
        else SmartSwipeStateFlag.TIPS_DOWN
        when {
            offset > 0 -> state.setHeaderFlag(tips)
            offset < 0 -> state.setFooterFlag(tips)
            else -> {
                if (state.getHeaderFlag().isTips()) state.setHeaderFlag(SmartSwipeStateFlag.IDLE)
                if (state.getFooterFlag().isTips()) state.setFooterFlag(SmartSwipeStateFlag.IDLE)
            }
        }
        // Undispatched, so the offset is in place before the next scroll event reads it.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { state.snapToOffset(offset) }
    }

    private fun SmartSwipeStateFlag.isTips() =
        this == SmartSwipeStateFlag.TIPS_DOWN || this == SmartSwipeStateFlag.TIPS_RELEASE

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val offset = state.offset.value
        if (source != NestedScrollSource.UserInput || state.isBusy() || offset == 0f) return Offset.Zero
        // Scrolling back first takes a shown header or footer away.
        val dy = toDp(available.y)
        if ((offset > 0 && dy < 0) || (offset < 0 && dy > 0)) {
            val target = if (offset > 0) maxOf(0f, offset + dy) else minOf(0f, offset + dy)
            moveTo(target)
            return Offset(0f, toPx(target - offset))
        }
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (source != NestedScrollSource.UserInput || state.isBusy()) return Offset.Zero
        val dy = toDp(available.y)
        if ((dy > 0 && enableRefresh) || (dy < 0 && enableLoadMore && onLoadMore != null)) {
            // Half the finger's way: the pull resists.
            moveTo(state.offset.value + dy / 2)
            return Offset(0f, available.y)
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val offset = state.offset.value
        if (offset == 0f || state.isBusy()) return Velocity.Zero
        when {
            offset >= INDICATOR_HEIGHT -> {
                state.setHeaderFlag(SmartSwipeStateFlag.REFRESHING)
                state.animateToOffset(INDICATOR_HEIGHT)
                onRefresh()
            }
            offset <= -INDICATOR_HEIGHT -> {
                state.setFooterFlag(SmartSwipeStateFlag.REFRESHING)
                state.animateToOffset(-INDICATOR_HEIGHT)
                onLoadMore?.invoke()
            }
            else -> {
                state.animateToOffset(0f)
                if (offset > 0) state.setHeaderFlag(SmartSwipeStateFlag.IDLE) else state.setFooterFlag(SmartSwipeStateFlag.IDLE)
            }
        }
        return available
    }
}
