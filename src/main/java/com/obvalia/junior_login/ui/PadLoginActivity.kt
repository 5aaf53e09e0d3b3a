/*
 * Tablet login activity that keeps the window immersive and shrinks the top padding while the soft
 * keyboard is shown. initData applies notch and immersive settings and registers a global layout
 * listener, which onDestroy removes. Each layout pass, and regaining window focus, re-applies
 * immersion. SetComposeContent creates the saveable padding state, starting at 100, and stores it
 * in titleNavSpace. onKeyboardStateChange writes to that field, so composition must run before any
 * keyboard callback.
 */
package com.obvalia.junior_login.ui

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.compose.theme.applyNoIndicationTheme
import com.obvalia.junior_login.ui.base.BaseLoginActivtiy
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil

@Route(path = "/login/junior/enter/pad")
class PadLoginActivity : BaseLoginActivtiy(), ViewTreeObserver.OnGlobalLayoutListener {
    override fun checkIsBaseOnWidth(): Boolean {
        return false
    }

    override fun getBaseSizeInDP(): Float {
        return 768f
    }

    @Composable
    override fun SetComposeContent() {
        applyNoIndicationTheme {
            titleNavSpace = rememberSaveable {
                mutableStateOf(100)
            }
            NavHostRoute(isPad = true, titleNavSpace = titleNavSpace)
        }
    }

    override fun initData(): Boolean {
        DeviceUtils.adaptNotchScreen(this)
        ImmersionUtil.setImmersiveUi(this)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        return super.initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        // Visible frame reaches the screen bottom: restore immersive mode
        if (AndroidPlatformUtil.getScreenHeight(this) - visibleFrame.bottom == 0)
            ImmersionUtil.setImmersiveUi(this)
    }

    override fun needMonitorKeyboard(): Boolean {
        return true
    }
    override fun onKeyboardStateChange(visible: Boolean) {
        super.onKeyboardStateChange(visible)
        // Padding is 0 with the keyboard up and 100 otherwise. Writing the state recomposes the
        // nav host screens that read it.
        titleNavSpace.value = if (visible) 0 else 100
    }

    /**
     * Assigned only inside SetComposeContent. Reading it before composition throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleNavSpace: MutableState<Int>
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ImmersionUtil.setImmersiveUi(this)
        }
    }
}
