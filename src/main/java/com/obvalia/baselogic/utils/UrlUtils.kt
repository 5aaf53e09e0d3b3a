package com.obvalia.baselogic.utils

import android.net.Uri
import android.text.TextUtils

object UrlUtils {

  fun getUrlPath(url: String?): String {
    if (!TextUtils.isEmpty(url) && url?.contains("://") == true) {
      val realUrl = url.substring(url.indexOf("://") + 3)
      val queryStart = realUrl.indexOf("/")

      if (queryStart > 0) {
        return realUrl.substring(queryStart)
      }

      return realUrl
    }
    return ""
  }

  /**
   * The short label analytics events use for a link: host and path, without the scheme, the query
   * and the fragment. "" for anything that is not an absolute URL.
   */
  fun getStatisticsKey(url: String?): String {
    if (url.isNullOrEmpty() || !url.contains("://")) {
      return ""
    }
    val uri = Uri.parse(url)
    val host = uri.host ?: return ""
    return host + (uri.path ?: "")
  }

  /**
   * The token of a short link: the last segment of its path, "" when the path has none.
   */
  fun getShortLinkToken(url: String?): String {
    if (url.isNullOrEmpty()) {
      return ""
    }
    return Uri.parse(url).lastPathSegment ?: ""
  }

  fun getHostName(url: String?): String {
    if (url.isNullOrEmpty()) {
      return ""
    }
    return Uri.parse(url).host ?: ""
  }
}
