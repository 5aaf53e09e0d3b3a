/*
 * Draws a rounded, bordered, full-width button that starts the reading login through ReadingHelper
 * with a fixed deep link. It draws nothing when ReadingHelper reports the feature as disabled.
 * When agreed is false, a tap first shows AgreeProtocolDialog, and the login starts from the
 * dialog's callback; when agreed is true, the login starts at once.
 */
@file:JvmName("ReadingLoginViewComposable")

package com.obvalia.junior_login.ui.widget

import android.app.Activity

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.obvalia.baselogic.utils.ReadingHelper
import com.obvalia.junior_login.R
import com.obvalia.junior_login.ui.dialog.AgreeProtocolDialog

/** 阅读登录入口（ReadingHelper 未启用时不展示；未同意协议时先弹出协议弹框） */
@Composable
fun ReadingLoginView(
    modifier: Modifier = Modifier.height(44.dp),
    agreed: Boolean = false
) {
    val context = LocalContext.current
    val readingLoginDeepLink = "://app.example/applinks/junior/login"
    // Returning here, before Surface, means nothing is emitted and there is nothing to tap.
    if (!ReadingHelper.isReadingLoginEnabled) return
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                if (!agreed) {
                    // The cast to Activity requires this composable to run in an Activity context.
                    // The login is started only from the callback passed to the dialog.
                    AgreeProtocolDialog(
                        3,
                        context as Activity
                    ) {
                        ReadingHelper.openReadingLogin(context, readingLoginDeepLink)
                    }.show()
                } else {
                    // Protocol already accepted, so the deep link opens directly.
                    ReadingHelper.openReadingLogin(context, readingLoginDeepLink)
                }
            },
        shape = RoundedCornerShape(28.dp),
        color = colorResource(R.color.reading_login_background),
        border = BorderStroke(1.dp, colorResource(id = R.color.reading_login_border)),
        content = ReadingLoginViewKt.readingLoginViewContent
    )
}
