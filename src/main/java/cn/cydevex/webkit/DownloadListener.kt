package cn.cydevex.webkit

/**
 * The engine's download listener under this package's name, for RendavelWebView.
 */
interface DownloadListener : com.tencent.smtt.sdk.DownloadListener
