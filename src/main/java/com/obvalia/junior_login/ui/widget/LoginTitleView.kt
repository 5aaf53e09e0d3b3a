/*
 * Shows a 30sp title through an embedded platform TextView, and shows the debug helper's
 * environment description in place of the given title whenever that description is non-empty.
 */
package com.obvalia.junior_login.ui.widget

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import cn.cydevex.ResourcesUtils
import com.obvalia.baselogic.utils.DebugHelper
import com.obvalia.junior_login.R

@Composable
fun LoginTitleView(title: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // A new helper is built on every recomposition. The cast fails with ClassCastException if the
    // composition's context is not an Activity.
    val debugHelper = DebugHelper(context as Activity)
    val envDescription = debugHelper.envDescription
    Box(
        modifier = modifier,
    ) {
        // Remembered so that factory returns the same view on each recomposition, with its id
        // fixed.
        val textView = remember {
            TextView(context).apply {
                id = R.id.login_title
            }
        }
        AndroidView(
            factory = {
                textView
            },
            update = {
                if (!TextUtils.isEmpty(envDescription)) {
                    // A non-empty environment description overrides title.
                    it.text = envDescription
                } else {
                    it.text = title
                }
                it.setTextColor(ResourcesUtils.getColor(textView.context, R.color.text_primary))
                it.textSize = 30f
                debugHelper.bindClickListener(it)
            }
        )
    }
}
