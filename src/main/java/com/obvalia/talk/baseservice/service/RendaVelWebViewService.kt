/*
 * Provider contract for adding and removing web bridges and releasing the web view; removal
 * accepts null.
 */
package com.obvalia.talk.baseservice.service

import cn.cydevex.web.IWebBridge
import com.alibaba.android.arouter.facade.template.IProvider

interface RendaVelWebViewService : IProvider {

    fun addWebBridge(bridge: IWebBridge)

    fun removeWebBridge(bridge: IWebBridge?)

    fun releaseWebView()
}
