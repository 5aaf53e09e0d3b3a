/*
 * Treats a URL as a PDF when ".pdf" ends it or comes right before its query; the match is
 * case-sensitive.
 */
package com.obvalia.web.utils

object FileTypeUtil {

    //检测是否为url形式的pdf
    fun isUrlPdf(url: String): Boolean {
        return url.contains(".pdf?") || url.endsWith(".pdf")
    }
}
