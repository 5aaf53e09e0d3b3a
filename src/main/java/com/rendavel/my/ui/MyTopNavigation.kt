package com.rendavel.my.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rendavel.my.R
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Top bar of the my page: the message entry, with the unread count as a badge when above 0.
 * Tapping it opens the message list.
 */
@Composable
fun MyTopNavigation(unreadCount: Int) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f))
        Box(modifier = Modifier.clickable {
            RouterConstants.navigate(context as? Activity, "/message/activity/list")
        }) {
            Image(
                painter = painterResource(id = R.drawable.my_icon_message),
                contentDescription = stringResource(id = R.string.message_activity_title),
                modifier = Modifier.size(24.dp)
            )
            if (unreadCount > 0) {
                Text(
                    text = if (unreadCount > 99) "99+" else unreadCount.toString(),
                    color = Color.White,
                    fontSize = 9.sp,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Red, CircleShape)
                        .padding(horizontal = 4.dp)
                )
            }
        }
    }
}
