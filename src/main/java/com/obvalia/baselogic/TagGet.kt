package com.obvalia.baselogic

/**
 * An activity that carries a crash-report scene tag; tags of zero or below are not reported.
 */
interface TagGet {

    fun getTag(): Int
}
