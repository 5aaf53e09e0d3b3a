/*
 * Two composables for the Sinology home list: the top bar and the title of the recommended course
 * section. The bar reads the LazyListState and the unread MutableState directly. It therefore
 * recomposes whenever the first visible item or the count changes.
 */
package com.rendavel.home.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R

/**
 * The bar over the Sinology home page: the page title and the message entry with its unread
 * count. It turns opaque once the list is scrolled past its first item.
 */
@Composable
fun HomeTopNavigation(context: Context?, listState: LazyListState, unreadCount: MutableState<Int>) {
    // Only the index is checked, so the bar stays transparent while the first item is merely
    // partly scrolled off. An index of 1 or more gives the opaque cream background.
    val scrolled = listState.firstVisibleItemIndex > 0
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp)
            .background(if (scrolled) Color(0xFFFFFBEF) else Color.Transparent)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(R.string.sinology_home_title), fontSize = 18.sp, color = Color(0xFF333333))
        // The weighted spacer takes all the remaining width, which pushes the message entry to the
        // right edge.
        Spacer(modifier = Modifier.weight(1f))
        // The whole box is the tap target, and it opens the message list by ARouter path whatever
        // the count.
        Box(modifier = Modifier.clickable {
            ARouter.getInstance().build("/message/activity/list").navigation()
        }) {
            Text(
                text = if (unreadCount.value > 0) {
                    stringResource(R.string.singapore_message_unread, unreadCount.value)
                } else {
                    stringResource(R.string.singapore_message)
                },
                fontSize = 14.sp,
                color = Color(0xFF333333)
            )
        }
    }
}

/**
 * Title of the recommended courses below the entries.
 */
@Composable
fun HomeRecCourseTitle() {
    // The 15 dp start padding lines the title up with the bar's horizontal padding.
    Text(
        text = stringResource(R.string.sinology_home_rec_course),
        fontSize = 18.sp,
        color = Color(0xFF333333),
        modifier = Modifier.padding(start = 15.dp, top = 8.dp, bottom = 4.dp)
    )
}
