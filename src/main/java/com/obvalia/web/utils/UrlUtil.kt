/*
 * Utilities that parse a URL's query into an ordered map, read the pkgname parameter from one
 * fixed app-store link format, and flag URLs that contain any of a fixed set of search-site or
 * download fragments.
 */
package com.obvalia.web.utils

import java.net.URLDecoder

object UrlUtil {
    private const val UTF8 = "UTF-8"
    private const val PARAM_START = "?"
    private const val PARAM_DIVIDER = "&"
    private const val PARAM_PKG = "pkgname"
    private const val PARAM_DEFAULT_TRUE_VALUE = "1"
    /**
     * Example: "x?a=1&b&c=%20" gives {a=1, b=1, c=" "}. A parameter without "=" maps to "1". A
     * repeated key keeps its first position but takes the later value. A parameter that fails to
     * decode is skipped.
     */
    fun splitQueryParams(urlStr: String?): Map<String, String> {
        val result: MutableMap<String, String> = LinkedHashMap()
        if (urlStr == null) {
            return result
        }
        val queryStart = urlStr.indexOf(PARAM_START)
        if (queryStart == -1) {
            return result
        }
        // Everything after the first "?" is split on "&"; for "x?" the single empty piece becomes
        // the entry ""="1".
        val params = urlStr.substring(queryStart + 1).split(PARAM_DIVIDER.toRegex())
            .toTypedArray()
        for (param in params) {
            try {
                val pos = param.indexOf("=")
                if (pos >= 0) {
                    result[java.net.URLDecoder.decode(param.substring(0, pos), UTF8)] =
                        java.net.URLDecoder.decode(
                            param.substring(pos + 1),
                            UTF8
                        )
                } else {
                    result[java.net.URLDecoder.decode(param, UTF8)] = PARAM_DEFAULT_TRUE_VALUE
                }
            } catch (ignore: Exception) {
            }
        }
        return result
    }

    //是否为应用宝连接
    fun isAppQQSimpleLink(url: String?): Boolean {
        return url?.startsWith("https://a.app.qq.com/o/simple.jsp") == true
    }

    /**
     * Returns "" when the link has no query or no pkgname parameter.
     */
    fun getAppQQSimplePackage(url: String?): String {
        return splitQueryParams(url).let {
            if (it.isNotEmpty()) {
                if (it.containsKey(PARAM_PKG)) {
                    it[PARAM_PKG] ?: ""
                } else {
                    ""
                }
            } else ""
        }
    }

    //是否为禁止访问的网址（搜索引擎和下载站点）
    fun isForbiddenUrl(url: String?): Boolean {
        // A null url is never forbidden. Lowercasing makes the checks case-insensitive. Fragments
        // match anywhere in the string, query included, so "download" in any parameter blocks the
        // URL.
        val urlString = url?.lowercase() ?: return false
        return urlString.contains("www.google") ||
                urlString.contains("baidu.com") ||
                urlString.contains("bing.com") ||
                urlString.contains("yahoo.com") ||
                urlString.contains("aol.com") ||
                urlString.contains("sogou.com") ||
                urlString.contains("so.com") ||
                urlString.contains("youdao.com") ||
                urlString.contains("toutiao.com") ||
                urlString.contains("chinaso.com") ||
                urlString.contains("download")
    }
}
