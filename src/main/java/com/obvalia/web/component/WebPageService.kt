/*
 * Routes a request to open a web page to the in-app web view screen, loading either a local file
 * under the app's save directory or a decoded remote address. parseData must run before
 * startService, because startService only reads the three fields it fills. When a file is given it
 * wins over the url. The file is loaded only if it exists and its canonical path lies inside the
 * save directory. For a url, the orientation of the calling activity picks the landscape or
 * portrait web view route. Exceptions raised while building or navigating return
 * RouteResult(false) instead of propagating.
 */
package com.obvalia.web.component

import android.app.Activity
import android.content.res.Configuration
import android.text.TextUtils
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouteResult
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.utils.PathManager
import java.io.File
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@Route(path = "/webview/service/open/web/page")
class WebPageService : RendaVelProvider() {
    //网页访问地址
    private var url: String = ""

    //跳转时附加的Intent标记
    private var flags = 0

    //文件路径
    private var filePath: String = ""

    /**
     * Missing keys fall back to "" or 0, which startService treats as "not provided".
     */
    override fun parseData(param: Param) {
        url = param.getString("url", "")
        flags = param.getInt("flags", 0)
        filePath = param.getString("file", "")
    }

    override fun startService(activity: Activity?): RouteResult {
        // With neither a url nor a file there is nothing to load.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath)) {
            //无访问地址
            return RouteResult(false)
        }

        //提供filePath时，以filePath为准进行加载
        if (!TextUtils.isEmpty(filePath)) {
            val prefix = PathManager.instance().saveDir
            val external = prefix.substring(0, prefix.length - 1)
            try {
                val encodeUrl = StringBuilder().apply {
                    append("file://")
                    append(external)
                    append(filePath)
                }.toString()
                // Decoding after assembly turns escapes such as "%20" in filePath into real
                // characters before the existence check.
                val decodeUrl = URLDecoder.decode(encodeUrl, StandardCharsets.UTF_8.name())
                val localPath = decodeUrl.replace("file:///", "/") //去掉file://前缀，得到本地路径
                // Strips any query so that "/data/x/a.html?id=1" is checked as "/data/x/a.html";
                // the navigated address still keeps the query.
                val result = localPath.substring(
                    0,
                    localPath.indexOf("?").let { if (it < 0) localPath.length else it }
                ) //仅检查？之前的路径是否存在即可
                val file = File(result)
                // Containment is tested on canonical paths, so "../" segments or links that
                // resolve outside the save directory fail here.
                if (!file.exists() || !isInsideDir(File(external), file)) {
                    return RouteResult(false)
                }
                // This branch applies neither flags nor the landscape route.
                ARouter.getInstance().build("/webview/web/webview")
                    .withString("url", decodeUrl)
                    .navigation()
                return RouteResult(true)
            } catch (e: Exception) {
                return RouteResult(false)
            }
        }


        //进行解码
        if (!TextUtils.isEmpty(url)) {
            try {
                // Stores the decoded value back into the field; a value that decodes to empty is
                // rejected next.
                url = URLDecoder.decode(url, StandardCharsets.UTF_8.name())
                if (TextUtils.isEmpty(url)) {
                    return RouteResult(false)
                }

                // Prefers the activity's own landscape check, then falls back to the resources
                // configuration; a null activity always gets the portrait route.
                val postcard: Postcard = if (activity is RendaVelBaseActivity && activity.isScreenLandscape()) {
                    ARouter.getInstance().build("/webview/web/webview/land")
                        .withString("url", url)
                } else {
                    var isLand = false
                    if (activity != null) {
                        val configuration: Configuration? = activity.resources?.configuration
                        isLand = configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
                    }
                    if (isLand) {
                        ARouter.getInstance().build("/webview/web/webview/land")
                            .withString("url", url)
                    } else {
                        ARouter.getInstance().build("/webview/web/webview")
                            .withString("url", url)
                    }
                }
                // A value of 0 means no extra Intent flags were requested.
                if (flags != 0) {
                    postcard.withFlags(flags)
                }
                postcard.navigation()
                return RouteResult(true)
            } catch (e: Exception) {
                return RouteResult(false)
            }
        }
        return RouteResult(false)
    }

    /**
     * True when target equals dir or starts with dir plus a separator; the separator is appended
     * so that "/data/x2/f" is not counted as inside "/data/x".
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalPath
        val target = file.canonicalPath
        val basePrefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target == base || target.startsWith(basePrefix)
    }

}
