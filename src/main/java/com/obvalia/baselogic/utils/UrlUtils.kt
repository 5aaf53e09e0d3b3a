package com.obvalia.baselogic.utils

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
}
