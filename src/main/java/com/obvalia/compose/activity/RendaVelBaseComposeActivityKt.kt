package com.obvalia.compose.activity

import android.view.View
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
fun RendaVelBaseComposeActivity.ShowNativeFragment(@IdRes id: Int, fragment: Fragment?) {
    if (fragment == null) return
    // Remembered so the same container, carrying this id, survives recomposition.
    val frameLayout = remember {
        FrameLayout(this).apply {
            setId(id)
        }
    }
    // The update block may run again on recomposition, committing another replace into the
    // container.
    AndroidView(
        factory = { frameLayout },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        update = {
            replaceFragmentInTransaction(this, id, fragment)
        }
    )
}

@Composable
fun RendaVelBaseComposeActivity.ShowNativeFragment(@IdRes id: Int, route: String?) {
    // A route that does not resolve to a Fragment shows nothing.
    var fragment = remember(route) { ARouter.getInstance().build(route).navigation() }
    ShowNativeFragment(id, fragment as? Fragment)
}

private fun replaceFragmentInTransaction(activity: RendaVelBaseComposeActivity, @IdRes id: Int, fragment: Fragment) {
    val transaction = activity.supportFragmentManager.beginTransaction()
    transaction.replace(id, fragment)
    // commit is asynchronous; the fragment is attached after this returns.
    transaction.commit()
}

/**
 * Shows the fragment in a container of its own, adding it under the tag the first time; later
 * compositions find it by the tag and leave it in place. One that the fragment manager restored
 * after the activity was recreated names the old container's id, so the given fragment takes its
 * place here.
 */
@Composable
fun RendaVelBaseComposeActivity.AddFragment(tag: String, fragment: Fragment) {
    val frameLayout = remember(tag) {
        FrameLayout(this).apply {
            id = View.generateViewId()
        }
    }
    AndroidView(
        factory = { frameLayout },
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        update = {
            val added = supportFragmentManager.findFragmentByTag(tag)
            if (added !== fragment && added?.id != frameLayout.id) {
                supportFragmentManager.beginTransaction().apply { if (added != null) remove(added) }
                    .add(frameLayout.id, fragment, tag).commit()
            }
        }
    )
}
