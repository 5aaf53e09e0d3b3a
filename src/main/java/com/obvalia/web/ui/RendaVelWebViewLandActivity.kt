package com.obvalia.web.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The web page screen for full-screen pages ("/webview/web/webview/land"), shown in landscape.
 */
@Route(path = "/webview/web/webview/land")
class RendaVelWebViewLandActivity : RendaVelWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        super.onCreate(savedInstanceState)
    }
}
