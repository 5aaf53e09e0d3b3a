package com.obvalia.web.ui

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.web.R

/**
 * The web page screen that "/webview/web/webview" opens: it shows the web page fragment
 * ("/webview/web/fragment/palfishwebview") with this screen's extras (url, title ...).
 */
@Route(path = "/webview/web/webview")
open class RendaVelWebViewActivity : RendaVelBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.webview_activity_web

    override fun initData(): Boolean = true

    override fun getViews() {
    }

    override fun registerListeners() {
    }

    override fun initViews() {
        // A recreated screen already has its fragment.
        if (supportFragmentManager.findFragmentById(R.id.web_fragment_container) != null) {
            return
        }
        val fragment = ARouter.getInstance().build("/webview/web/fragment/palfishwebview")
            .with(intent.extras)
            .navigation() as? Fragment ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.web_fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}
