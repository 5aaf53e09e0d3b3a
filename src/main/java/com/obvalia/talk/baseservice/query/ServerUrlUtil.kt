/*
 * Picks request hosts and builds URLs from one environment value, 1 for production and 2 for test,
 * which every host getter reads. init sets up the shared HttpEngine and DispatchCenter, then asks
 * the server for a dynamic host and a dynamic config; their replies update dynamicHost and the
 * stored HTTP DNS flag. Call setLane before init, because init reads env and laneName only once,
 * when it adds interceptors and host lists.
 */
package com.obvalia.talk.baseservice.query

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import cn.cydevex.web.IWebBridge
import com.obvalia.network.HttpEngine
import com.obvalia.network.HttpTask
import com.obvalia.network.hostswitcher.DispatchCenter
import com.obvalia.utils.SPUtil
import org.json.JSONObject

object ServerUrlUtil {

    private val productionHosts = arrayOf("m-bak.tutorapp.example", "m-sg.tutorapp.example")
    /**
     * Used by getReportHost and getApiHost only when non-empty; otherwise they fall back to fixed
     * hosts.
     */
    private val hostOverride: String? = null
    // 1: production, 2: test
    private var env: Int = 1
    private var laneName: String = ""
    private var dynamicHost: String? = null

    fun getProductionHosts(): Array<String> {
        if (env == 2) {
            return arrayOf("test.tutorapp.example")
        }
        return productionHosts
    }

    /**
     * Test always gets the fixed test host. Otherwise the server-sent host is used once a
     * non-empty one has arrived, else the default host, so an empty "host" string still yields the
     * default.
     */
    fun getDynamicHost(): String {
        return if (env == 2) {
            "test.tutorapp.example"
        } else if ((dynamicHost?.length ?: 0) > 0) {
            dynamicHost!!
        } else {
            "m.tutorapp.example"
        }
    }

    /**
     * As the engine's params filler, this gives each request JSON a "product" of the package name
     * plus "_android", then the web bridge headers.
     */
    private fun putProductParam(appContext: Context, params: JSONObject) {
        params.put("product", appContext.packageName + "_android")
        applyWebParams(params)
    }

    fun init(appContext: Context) {
        HttpEngine.setup(appContext, true)
        val engine = HttpEngine.getInstance()
        engine.configure(true, false)
        engine.setUseHttpDns(SPUtil.getBoolean("use_http_dns", true))
        engine.setParamsFiller { params -> putProductParam(appContext, params) }

        if (env == 2 && !TextUtils.isEmpty(laneName)) {
            engine.addInterceptor(LaneNameInterceptor(laneName))
        }
        engine.addInterceptor(LogMessageInterceptor())

        // DispatchCenter receives the full host list and the test or release dispatch list for
        // env; getApiHost and getReportHost later prefer its current host.
        DispatchCenter.init(appContext, getAllHosts(), getDispatchHosts(), isProduction())

        // Handler() binds to the calling thread's Looper, so init must run on a thread that has
        // one; the config request starts on a later message, while the host request starts at
        // once.
        Handler().post { fetchDynamicConfig() }

        fetchHostFromServer()
    }

    fun buildUrl(urlSuffix: String, host: String): String {
        return if (urlSuffix.startsWith("https://")) urlSuffix else "https://$host/klian$urlSuffix"
    }

    fun buildApiUrl(urlSuffix: String): String {
        return if (urlSuffix.startsWith("https://")) urlSuffix else "https://${getApiHost()}/klian$urlSuffix"
    }

    fun buildReportUrl(urlSuffix: String): String {
        return if (urlSuffix.startsWith("https://")) urlSuffix else "https://${getReportHost()}/klian$urlSuffix"
    }

    fun resetEngine(context: Context?) {
        HttpEngine.setup(context, false)
        HttpEngine.reset(context)
    }

    fun setLane(lane: Int, name: String) {
        env = lane
        laneName = name
    }

    fun applyWebParams(json: JSONObject?) {
        IWebBridge.fillHeaders(json, true)
    }

    fun isProduction(): Boolean {
        return env == 1
    }

    fun isTest(): Boolean {
        return env == 2
    }

    private fun getDispatchHosts(): Array<String> {
        return if (env == 2) DispatchCenter.TEST_HOSTS else DispatchCenter.RELEASE_HOSTS
    }

    /**
     * Production always uses the fixed report host and ignores DispatchCenter; otherwise the order
     * is DispatchCenter's host, a non-empty override, then the test host.
     */
    private fun getReportHost(): String {
        if (env == 1) {
            return "report.m.tutorapp.example"
        }
        val host = DispatchCenter.getCurrentHost()
        if (!TextUtils.isEmpty(host)) {
            return host
        }
        return if ((hostOverride?.length ?: 0) > 0) hostOverride!! else "test.tutorapp.example"
    }

    /**
     * Unlike getReportHost, DispatchCenter's current host wins in every environment.
     */
    private fun getApiHost(): String {
        val host = DispatchCenter.getCurrentHost()
        if (!TextUtils.isEmpty(host)) {
            return host
        }
        if (env == 2) {
            return "test.tutorapp.example"
        }
        return if ((hostOverride?.length ?: 0) > 0) hostOverride!! else "m.tutorapp.example"
    }

    private fun getAllHosts(): Array<String> {
        if (env == 2) {
            return arrayOf("test.tutorapp.example")
        }
        // Index 0 holds the default host and index i holds productionHosts[i - 1], so two backups
        // give three entries.
        val hosts = Array(productionHosts.size + 1) { i ->
            if (i == 0) "m.tutorapp.example" else productionHosts[i - 1]
        }
        return hosts
    }

    private fun fetchHostFromServer() {
        HttpTaskBuilder("/ugc/curriculum/kid/host/get")
                .setListener { httpTask -> onHostResponse(httpTask) }
                .build()
                .execute()
    }

    /**
     * dynamicHost is set only from a successful reply whose "ent" has a "host" key; any other
     * reply leaves it unchanged.
     */
    private fun onHostResponse(httpTask: HttpTask) {
        val result = httpTask.result
        if (result.success) {
            val ent = result.data.optJSONObject("ent")
            if (ent != null && ent.has("host")) {
                dynamicHost = ent.optString("host")
            }
        }
    }

    private fun fetchDynamicConfig() {
        HttpTaskBuilder("/appconfig/dynamic/get")
                .setListener { httpTask -> onDynamicConfigResponse(httpTask) }
                .build()
                .execute()
    }

    /**
     * Each missing level returns early and keeps the stored flag, and a config without
     * "enable_httpdns" counts as true. The value is stored for the next init and also applied to
     * the running engine.
     */
    private fun onDynamicConfigResponse(httpTask: HttpTask) {
        val result = httpTask.result
        if (result.success) {
            val data = result.data ?: return
            val ent = data.optJSONObject("ent") ?: return
            val config = ent.optJSONObject("config") ?: return
            val enableHttpDns = config.optBoolean("enable_httpdns", true)
            SPUtil.putBoolean("use_http_dns", enableHttpDns)
            HttpEngine.getInstance().setUseHttpDns(enableHttpDns)
        }
    }
}
