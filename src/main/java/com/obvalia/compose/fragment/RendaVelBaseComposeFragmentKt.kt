/*
 * Embeds a classic Fragment inside Compose. A FrameLayout with the given id is remembered as the
 * container, and the child fragment is placed in it through the receiver's child fragment manager.
 */
package com.obvalia.compose.fragment

import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

@Composable
fun Fragment.showNativeFragment(@IdRes id: Int, child: Fragment?) {
    // Nothing is drawn when there is no child or the fragment has no context.
    child ?: return
    context ?: return
    // remember keeps one FrameLayout across recompositions, so the transaction always targets the
    // same container.
    val layout = remember {
        FrameLayout(context!!).apply {
            this.id = id
        }
    }
    AndroidView(factory = { layout }, modifier = Modifier.fillMaxWidth().fillMaxHeight(), update = {
        replaceNativeFragment(this, id, child)
    })
}

@Composable
fun Fragment.showNativeFragmentByRoute(@IdRes id: Int, route: String?) {
    // A route that yields null or a non-Fragment gives null, so nothing is shown.
    showNativeFragment(
        id,
        ARouter.getInstance().build(route).navigation() as? Fragment
    )
}

private fun replaceNativeFragment(fragment: Fragment, @IdRes id: Int, child: Fragment) {
    replaceChildFragment(fragment, id, child)
}

private fun replaceChildFragment(fragment: Fragment, @IdRes id: Int, child: Fragment) {
    fragment.childFragmentManager.beginTransaction().apply {
        // commit is asynchronous, so the child appears when the transaction runs, not during this
        // call.
        replace(id, child)
    }.commit()
}
