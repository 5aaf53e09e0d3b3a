/*
 * Shows a routed page in a WebView under a nav bar whose title follows the title the page reports.
 * initData injects the routed "url" and "title" extras, and initViews reads url, so injection has
 * to happen before the views are set up. Link clicks are loaded in the same WebView and reported
 * to the tracker. Back steps through the WebView's history before leaving the screen.
 */
package com.obvalia.web.privacy

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.web.R
import com.obvalia.web.databinding.ActivityPrivacyWebBinding
import kotlin.jvm.JvmField

@Route(path = "/webview/web/privacy")
class PrivacyWebActivity : BaseBindingActivity<PrivacyModel, ActivityPrivacyWebBinding>() {

    companion object {
        const val INTENT_URL = "url"
        const val INTENT_TITLE = "title"
    }

    //页面标题，显示在导航栏上
    @JvmField
    @Autowired(name = INTENT_TITLE, desc = "页面标题，显示在导航栏上")
    var title: String? = null

    //当前页面地址
    @JvmField
    @Autowired(name = INTENT_URL, desc = "当前页面地址")
    var url: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_privacy_web
    }

    override fun initData(): Boolean {
        // Fills the title and url fields from the routed extras.
        ARouter.getInstance().inject(this)

        return true
    }

    override fun registerListeners() {
        // Runs the same history-aware back handling as the system back key, then records the
        // click.
        mBindingView.navBar.backView.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val webSetting = mBindingView.webView.settings
        // Compatibility mode lets an HTTPS page load some HTTP content, following WebView's own
        // rules.
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        //页面自适应屏幕
        webSetting.loadWithOverviewMode = true
        // Together with loadWithOverviewMode, this honours the page's viewport meta tag and zooms
        // the page out to fit the screen width.
        webSetting.useWideViewPort = true
        //支持js相关
        webSetting.javaScriptEnabled = true
        //支持web存储
        webSetting.domStorageEnabled = true
        //设置缩放
        webSetting.displayZoomControls = false
        webSetting.builtInZoomControls = false
        // A fixed 100% zoom keeps page text from scaling with the system font size.
        webSetting.setTextZoom(100)
        webSetting.loadsImagesAutomatically = true
        (url ?: "").let {
            mBindingView.webView.loadUrl(it)
            SensorsDataAutoTrackHelper.loadUrl(mBindingView.webView, it)
        }

        // Each link navigation is loaded in this same view and reported to the tracker before the
        // default result is returned.
        mBindingView.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                view?.let {
                    val url = request?.url.toString()
                    it.loadUrl(url)
                    SensorsDataAutoTrackHelper.loadUrl(it, url)
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        mBindingView.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title leaves the current nav bar title unchanged.
                title?.let {
                    mBindingView.navBar.setTitle(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Returns to the previous page inside the WebView until its history is exhausted, and only
        // then closes the screen.
        if (mBindingView.webView.canGoBack()) {
            mBindingView.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
