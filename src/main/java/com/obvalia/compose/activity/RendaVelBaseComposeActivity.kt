/*
 * Base class for activities drawn with Compose: onCreate runs the shared onCreateActivity setup
 * and then sets SetComposeContent as the screen, while the view-based hooks do nothing.
 */
package com.obvalia.compose.activity

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

import com.obvalia.baselogic.activity.RendaVelBaseActivity

abstract class RendaVelBaseComposeActivity : RendaVelBaseActivity() {

    private var layoutResId: Int = 0

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        onCreateActivity(savedInstanceState, false) {

        }
        setContent {
            SetComposeContent()
        }
    }

    @Composable
    abstract fun SetComposeContent()

    /**
     * layoutResId is never assigned, so this always returns 0.
     */
    override fun getLayoutResId(): Int = layoutResId

    override fun getViews() {

    }

    override fun initViews() {

    }

    override fun registerListeners() {

    }

    override fun initData(): Boolean = true
}
