package com.obvalia.baselogic

/**
 * An activity that shows a URL; its path is attached to crash reports.
 */
interface UrlGet {

    fun getUrl(): String?
}
